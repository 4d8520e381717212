/*
 * Shows dictionary search results for a query typed into a search view, starting from a query
 * passed in the fragment arguments. Both debounced text changes and spinner selections lead into
 * search, which uses the spinner position to choose one of two database queries. Each query runs
 * on an io thread and delivers its result on the main thread, where a fresh adapter replaces the
 * list contents. Only the latest request is kept in pendingRequest. A new search or stopping the
 * fragment disposes it, so a slower earlier query cannot overwrite newer results.
 */
package app.ui2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import search.SearchResultAdapter;
import search.WordAdapter;
import app.ui.SearchQueryHelper;
import io.reactivex.SingleObserver;
import io.reactivex.functions.Consumer;
import com.jalrovik.hannomdict.MainActivity;
import com.jalrovik.hannomdict.R;
import app.dictionary.DetailEntry;
import app.dictionary.HanVietWord;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DictionarySearchFragment extends Fragment implements View.OnClickListener {

    public SearchView searchView;
    public Spinner typeSpinner;
    public ImageButton menuButton;
    public RecyclerView resultList;
    /**
     * Query placed in the search view when the view is built; it stays null when the fragment has
     * no arguments.
     */
    public String initialQuery;
    public Context context;
    /**
     * Adapter for entry results, used for every spinner position other than 0.
     */
    public WordAdapter clipAdapter;
    /**
     * Adapter for word results, used for spinner position 0 and for the empty-query hint row.
     */
    public SearchResultAdapter resultAdapter;
    /**
     * Handle of the running database query, taken in onSubscribe and disposed before each new
     * search and in onStop; disposing an already finished query does no harm.
     */
    public Disposable pendingRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            initialQuery = getArguments().getString("param1");
        }
        // Captured once so the adapters, toasts and async callbacks all share the same context.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_tudien_clipboard, container, false);
        resultList = view.findViewById(R.id.rc_result_search_clipboard);
        menuButton = view.findViewById(R.id.imgMenu_clipboard);
        searchView = view.findViewById(R.id.search_view_clipboard);
        typeSpinner = view.findViewById(R.id.spTypeSearch_clipboard);
        menuButton.setOnClickListener(this);
        resultList.setLayoutManager(new LinearLayoutManager(context));
        resultList.setHasFixedSize(true);
        resultList.setItemViewCacheSize(20);
        resultList.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        // Changing the search type reruns whatever text is in the field under the new type.
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                search(position, searchView.getQuery().toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // A search fires only after 500 ms with no further typing, and a value equal to the last
        // one emitted is dropped. For example, typing "ab", deleting "b" and retyping it within
        // the window gives a single search for "ab". Results are observed on the main thread
        // because search touches views.
        SearchQueryHelper.queryTextChanges(searchView)
                .debounce(500, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object query) {
                        search(typeSpinner.getSelectedItemPosition(), (String) query);
                    }
                });
        // Passing false only fills the field and does not submit it.
        searchView.setQuery(initialQuery, false);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Only the menu button is registered with this listener, and it acts like a back press.
        switch (v.getId()) {
            case R.id.imgMenu_clipboard:
                getActivity().onBackPressed();
                break;
        }
    }

    /**
     * searchType 0 looks up words and shows them through SearchResultAdapter; any other value
     * looks up detailed entries through WordAdapter. raw must not be null.
     */
    public void search(int searchType, String raw) {
        // Cancel the previous query first so its late result cannot replace the results of this
        // search, including the empty-query hint.
        if (pendingRequest != null) {
            pendingRequest.dispose();
        }
        // An empty query skips the database and shows one placeholder row with rowId 0, blank
        // fields and the hint string as its word.
        if (raw.equals("")) {
            List<HanVietWord> hintList = new ArrayList<>();
            HanVietWord word = new HanVietWord();
            word.rowId = 0;
            word.sino = "";
            word.pinyin = "";
            word.meanVI = "";
            word.word = getString(R.string.hint_search);
            hintList.add(word);
            resultAdapter = new SearchResultAdapter(context, hintList);
            resultList.setAdapter(resultAdapter);
            return;
        }
        if (searchType == 0) {
            MainActivity.database.searchWords(raw).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<List<HanVietWord>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Stored as soon as the subscription starts, so a later search or
                            // onStop can cancel it before onSuccess runs.
                            pendingRequest = d;
                        }

                        @Override
                        public void onSuccess(List<HanVietWord> result) {
                            // An empty result becomes a new single-row list holding the no-result
                            // text, so the list is never blank.
                            if (result.size() == 0) {
                                result = new ArrayList<>();
                                HanVietWord word = new HanVietWord();
                                word.rowId = 0;
                                word.sino = "";
                                word.pinyin = "";
                                word.meanVI = "";
                                word.word = context.getString(R.string.zero_search);
                                result.add(word);
                            }
                            // A new adapter is built for each result and replaces the old one,
                            // rather than updating it.
                            resultAdapter = new SearchResultAdapter(context, result);
                            resultList.setAdapter(resultAdapter);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Failures only show a toast, and the list keeps whatever it showed
                            // before.
                            Toast.makeText(context, getString(R.string.toast_error_search), Toast.LENGTH_LONG).show();
                        }
                    });
        } else {
            MainActivity.database.searchEntries(raw).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<List<DetailEntry>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            pendingRequest = d;
                        }

                        @Override
                        public void onSuccess(List<DetailEntry> result) {
                            // Same placeholder rule as the word branch, with DetailEntry's mean
                            // field set instead of meanVI.
                            if (result.size() == 0) {
                                result = new ArrayList<>();
                                DetailEntry entry = new DetailEntry();
                                entry.rowId = 0;
                                entry.sino = "";
                                entry.pinyin = "";
                                entry.mean = "";
                                entry.word = context.getString(R.string.zero_search);
                                result.add(entry);
                            }
                            clipAdapter = new WordAdapter(context, result);
                            resultList.setAdapter(clipAdapter);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText(context, getString(R.string.toast_error_search), Toast.LENGTH_LONG).show();
                        }
                    });
        }
    }

    @Override
    public void onStop() {
        // Cancels a query still running when the screen stops, so its callbacks do not update
        // views afterwards.
        if (pendingRequest != null) {
            pendingRequest.dispose();
        }
        super.onStop();
    }
}
