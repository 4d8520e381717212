/*
 * Lists example sentences for the word passed as "param1". onCreate reads the word and host
 * context; onCreateView sets up a vertical divided list and subscribes to searchSentencePatterns
 * on the io scheduler, and the result is wrapped in a SentenceAdapter on the main thread. The
 * subscription is kept so onStop can dispose it, after which neither result callback runs.
 */
package app.worddetail;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.SentenceAdapter;
import com.jalrovik.hannomdict.MainActivity;
import com.jalrovik.hannomdict.R;

import java.util.List;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SentenceListFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";

    public String word;

    public SentenceAdapter adapter;
    public Context context;
    public Disposable disposable;
    public RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_p2, container, false);
        recyclerView = view.findViewById(R.id.rc_maucau);
        // context is the host activity set in onCreate, which runs first.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // A fixed size lets the list skip a full relayout when adapter contents change, and up to
        // 20 offscreen item views are kept before recycling.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));

        // Loads the sentences on the io scheduler and shows them on the main thread
        MainActivity.database.dao.searchSentencePatterns(word)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver() {
                    @Override
                    public void onSuccess(Object result) {
                        // The raw result is cast to List unchecked and handed to the adapter as
                        // is.
                        adapter = new SentenceAdapter(context, (List) result);
                        recyclerView.setAdapter(adapter);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed search is logged and reported with a toast, and the list keeps
                        // no adapter.
                        Log.d("app", e.toString());
                        Toast.makeText(context, getString(R.string.toast_error_search), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so onStop can dispose the query if the fragment stops before it
                        // finishes.
                        disposable = d;
                    }
                });
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, word stays null and is passed to searchSentencePatterns as null.
        if (getArguments() != null) {
            word = getArguments().getString(ARG_PARAM1);
        }
        context = getActivity();
    }

    @Override
    public void onStop() {
        if (disposable != null) disposable.dispose();
        super.onStop();
    }
}
