/*
 * Runs dictionary searches and shows the results in one list. runSearch first disposes any earlier
 * query. An empty key gets a single hint row. Otherwise runSearch queries MainActivity.database on
 * the io scheduler and delivers the result on the main thread. Mode 0 lists HanVietWord rows
 * through a SearchResultAdapter, and any other mode lists DetailEntry rows through a WordAdapter.
 * An empty result becomes one row holding the zero-search string. Context and the list are set in
 * onCreateView, so runSearch needs the view to have been created.
 */
package app.search;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrovik.hannomdict.MainActivity;
import com.jalrovik.hannomdict.R;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.SingleObserver;
import app.dictionary.DetailEntry;
import app.dictionary.HanVietWord;
import io.reactivex.disposables.Disposable;
import search.SearchResultAdapter;
import search.WordAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends Fragment
{
	public Context context;
	public RecyclerView recyclerView;
	public SearchResultAdapter adapter;
	public WordAdapter secondAdapter;
	/**
	 * This holds the current query's subscription, set in onSubscribe and disposed by the next
	 * runSearch or by onStop.
	 */
	public Disposable request;

	/**
	 * Mode 0 runs searchWords, and any other value runs searchEntries. The key must not be null,
	 * because equals is called on it.
	 */
	public void runSearch(int mode, final String key)
	{
		// Disposing the previous query first keeps a slower earlier search from overwriting the
		// newer search's results.
		if (request != null)
		{
			request.dispose();
		}

		// An empty key never reaches the database; request is left pointing at the
		// already-disposed previous query.
		if (key.equals(""))
		{
			List<HanVietWord> list = new ArrayList<>();
			HanVietWord word = new HanVietWord();
			// The hint row uses id 0 and empty readings; its text is in word, the one field shown.
			word.rowId = 0;
			word.pinyin = "";
			word.sino = "";
			word.word = getString(R.string.hint_search);
			list.add(word);

			adapter = new SearchResultAdapter(context, list);
			recyclerView.setAdapter(adapter);
			return;
		}

		Single observable;
		if (mode == 0)
		{
			observable = MainActivity.database.searchWords(key);
			// The query runs on the io scheduler and the observer callbacks run on the main
			// thread, where the list and adapter may be changed.
			observable = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

			observable.subscribe(new SingleObserver()
			{
				@Override
				public void onError(Throwable exception)
				{
					Toast.makeText(context, getString(R.string.toast_error_search), Toast.LENGTH_LONG).show();
				}

				@Override
				public void onSubscribe(Disposable d)
				{
					// The subscription is kept so the next runSearch or onStop can dispose this
					// query.
					request = d;
				}

				@Override
				@SuppressWarnings("unchecked")
				public void onSuccess(Object result)
				{
					List<HanVietWord> list = (List<HanVietWord>) result;

					// 0 words
					if (list.size() == 0)
					{
						// A fresh one-row list with id 0 replaces the empty result, so the user
						// sees the zero-search message instead of a blank list.
						list = new ArrayList<>();
						HanVietWord word = new HanVietWord();
						word.rowId = 0;
						word.pinyin = "";
						word.sino = "";

						word.word = context.getString(R.string.zero_search);
						list.add(word);
					}

					adapter = new SearchResultAdapter(context, list);
					recyclerView.setAdapter(adapter);
				}
			});
		}
		else
		{
			// Same flow for any non-zero mode, but the rows are DetailEntry objects and are shown
			// through secondAdapter.
			observable = MainActivity.database.searchEntries(key);
			observable = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

			observable.subscribe(new SingleObserver()
			{
				@Override
				public void onError(Throwable exception)
				{
					Toast.makeText(context, getString(R.string.toast_error_search), Toast.LENGTH_LONG).show();
				}

				@Override
				public void onSubscribe(Disposable d)
				{
					request = d;
				}

				@Override
				@SuppressWarnings("unchecked")
				public void onSuccess(Object result)
				{
					List<DetailEntry> list = (List<DetailEntry>) result;

					// 0 words
					if (list.size() == 0)
					{
						list = new ArrayList<>();
						DetailEntry entry = new DetailEntry();
						entry.rowId = 0;
						entry.pinyin = "";
						entry.sino = "";

						entry.word = context.getString(R.string.zero_search);
						list.add(entry);
					}

					// This replaces whatever adapter the list had; the adapter field still refers
					// to the last SearchResultAdapter.
					secondAdapter = new WordAdapter(context, list);
					recyclerView.setAdapter(secondAdapter);
				}
			});
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fg_s2, container, false);
		// Context is set here rather than in onCreate, so it stays null until the view is first
		// created.
		context = getActivity();
		recyclerView = view.findViewById(R.id.rc_result_search);

		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		recyclerView.setHasFixedSize(true);
		recyclerView.setItemViewCacheSize(20);
		recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));

		adapter = new SearchResultAdapter(context, new ArrayList<HanVietWord>());
		recyclerView.setAdapter(adapter);

		return view;
	}

	@Override
	public void onStop()
	{
		// hủy tìm kiếm nếu đang thực hiện
		if (request != null)
		{
			request.dispose();
		}
		super.onStop();
	}
}
