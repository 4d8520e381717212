/*
 * Provides the radical list screen. Each change of the search text calls search, which cancels the
 * query in flight and starts a new DAO query on the io scheduler. The adapter then receives the
 * result on the main thread. The list starts empty and is filled by the first search, which runs
 * with the view's current query when the view is created.
 */
package app.ui2;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dictionary.RadicalEntry;
import app.ui.SearchQueryHelper;

import com.jalrovik.hannomdict.MainActivity;
import com.jalrovik.hannomdict.R;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The 214 radicals (drawer item "214 radicals"): every radical of the dictionary, or those whose
 * forms, reading, pinyin or meaning (in the app's language) contain the search text.
 */
public class RadicalFragment extends Fragment {
    public RecyclerView radicalList;
    public SearchView searchView;
    /**
     * Created with the fragment, so it survives view re-creation and keeps the last list it was
     * given.
     */
    public RadicalAdapter adapter = new RadicalAdapter();
    /**
     * The one outstanding query; it is disposed before a new search and on stop.
     */
    public Disposable pendingRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_radical, container, false);
        radicalList = view.findViewById(R.id.rc_radical);
        searchView = view.findViewById(R.id.search_view_radical);
        radicalList.setLayoutManager(new LinearLayoutManager(getContext()));
        radicalList.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        radicalList.setAdapter(adapter);
        view.findViewById(R.id.imgMenuRadical).setOnClickListener(v ->
                ((MainActivity) getActivity()).drawerLayout.openDrawer(Gravity.START));
        // Every change of the query text runs a new search.
        SearchQueryHelper.queryTextChanges(searchView).subscribe(this::search);
        // This first call fills the list before any typing; an empty query lists every radical.
        search(searchView.getQuery().toString());
        return view;
    }

    /** Lists every radical for an empty text, else the radicals matching it. */
    public void search(String text) {
        if (pendingRequest != null) {
            // Cancelling the earlier query stops a slower, older result from overwriting newer
            // ones.
            pendingRequest.dispose();
        }
        String query = text.trim();
        // Surrounding whitespace is dropped and the text is wrapped in wildcards, so " water "
        // becomes "%water%".
        String pattern = "%" + query + "%";
        // Language 0 searches the English fields and any other value the Vietnamese ones, matching
        // the meaning shown in each row.
        Single<List<RadicalEntry>> radicals = query.isEmpty() ? MainActivity.database.dao.getAllRadicals()
                : MainActivity.language == 0 ? MainActivity.database.dao.searchRadicalsEnglish(pattern)
                : MainActivity.database.dao.searchRadicalsVietnamese(pattern);
        // Rows are read on the io scheduler and handed to the adapter on the main thread; on error
        // a toast appears and the current list stays.
        pendingRequest = radicals.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(adapter::setRadicals, error ->
                        Toast.makeText(getContext(), getString(R.string.toast_error_search), Toast.LENGTH_LONG).show());
    }

    @Override
    public void onStop() {
        // Disposing on stop keeps a late result from reaching a stopped fragment; disposing an
        // already finished query does nothing.
        if (pendingRequest != null) {
            pendingRequest.dispose();
        }
        super.onStop();
    }

    public static class RadicalAdapter extends RecyclerView.Adapter<RadicalAdapter.RadicalHolder> {
        /**
         * Empty until the first result arrives, so the count starts at 0.
         */
        public List<RadicalEntry> radicals = new ArrayList<>();

        public void setRadicals(List<RadicalEntry> radicals) {
            // The list object is replaced rather than copied, and every row is rebound.
            this.radicals = radicals;
            notifyDataSetChanged();
        }

        public static class RadicalHolder extends RecyclerView.ViewHolder {
            public final TextView forms, name, pinyin, mean;

            public RadicalHolder(View itemView) {
                super(itemView);
                forms = itemView.findViewById(R.id.tv_radical_forms);
                name = itemView.findViewById(R.id.tv_radical_name);
                pinyin = itemView.findViewById(R.id.tv_radical_pinyin);
                mean = itemView.findViewById(R.id.tv_radical_mean);
            }
        }

        @Override
        public RadicalHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RadicalHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_radical, parent, false));
        }

        @Override
        public void onBindViewHolder(RadicalHolder holder, int position) {
            RadicalEntry radical = radicals.get(position);
            holder.forms.setText(radical.forms);
            // A label of 85 joined with its han character shows as "85. " followed by that
            // character.
            holder.name.setText(radical.label + ". " + radical.han);
            holder.pinyin.setText(radical.pinyin);
            // The same language rule as the search, so a row shows the meaning its query matched.
            holder.mean.setText(MainActivity.language == 0 ? radical.meanEN : radical.meanVI);
        }

        @Override
        public int getItemCount() {
            return radicals.size();
        }
    }
}
