/*
 * Rx observer for a FavoritesFragment query whose result is a list of DetailEntry. On success it
 * attaches a new WordAdapter to the fragment's list, and on error it shows a toast.
 */
package app.search;

import android.widget.Toast;

import io.reactivex.SingleObserver;
import com.jalrovik.hannomdict.R;
import app.dictionary.DetailEntry;
import io.reactivex.disposables.Disposable;
import search.WordAdapter;

import java.util.List;

public class FavoritesAltCallback implements SingleObserver
{
	public final FavoritesFragment fragment;
	public FavoritesAltCallback(FavoritesFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onError(Throwable exception) {
		Toast.makeText(fragment.context, fragment.getString(R.string.toast_error_search), Toast.LENGTH_LONG).show();
	}

	@Override
	public void onSubscribe(Disposable d) {
		// The subscription is stored so that the fragment's onStop can dispose the pending query.
		fragment.request = d;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onSuccess(Object result)
	{
		// Only the List type is checked at runtime; wrong element types would fail later, when the
		// adapter reads them.
		List<DetailEntry> list = (List<DetailEntry>) result;

		fragment.secondAdapter = new WordAdapter(fragment.context, list);
		fragment.recyclerView.setAdapter(fragment.secondAdapter);
	}
}
