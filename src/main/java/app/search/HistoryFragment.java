/*
 * Fragment holding a vertical list with dividers that starts with an empty SearchResultAdapter.
 * HistoryCallback and HistoryAltCallback write its public fields when a query finishes, swapping
 * in a SearchResultAdapter or a WordAdapter. Context is set in onCreate, which the fragment
 * lifecycle runs before onCreateView, and both callbacks read it too.
 */
package app.search;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrovik.hannomdict.R;
import app.dictionary.HanVietWord;
import io.reactivex.disposables.Disposable;
import search.SearchResultAdapter;
import search.WordAdapter;

import java.util.ArrayList;

public class HistoryFragment extends Fragment
{
	public Context context;
	public RecyclerView recyclerView;
	public SearchResultAdapter adapter;
	public WordAdapter secondAdapter;
	/**
	 * This holds the latest subscription, handed over by a callback's onSubscribe, and stays null
	 * until the first query.
	 */
	public Disposable request;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fg_s1, container, false);
		recyclerView = view.findViewById(R.id.rc_history);

		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		recyclerView.setHasFixedSize(true);
		recyclerView.setItemViewCacheSize(20);
		recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));

		// An empty adapter is attached at once so the list has an adapter before any query
		// returns.
		adapter = new SearchResultAdapter(context, new ArrayList<HanVietWord>());
		recyclerView.setAdapter(adapter);

		return view;
	}

	@Override
	public void onStop()
	{
		// Disposing on stop keeps a late result from replacing the adapter while the fragment is
		// stopped.
		if (request != null) request.dispose();
		super.onStop();
	}
}
