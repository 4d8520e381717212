/*
 * Pager adapter serving three fragments that the caller creates and passes in, one per tab, so
 * each position always returns the same instance.
 */
package app.search;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class TabPagerAdapter extends FragmentPagerAdapter
{
	public HistoryFragment historyFragment;
	public SearchFragment searchFragment;
	public FavoritesFragment favoritesFragment;

	/**
	 * All three fragments are required; getItem hands them back as given, so a null one would
	 * reach the pager.
	 */
	public TabPagerAdapter(FragmentManager fm, HistoryFragment historyFragment, SearchFragment searchFragment, FavoritesFragment favoritesFragment)
	{
		super(fm);
		this.historyFragment = historyFragment;
		this.searchFragment = searchFragment;
		this.favoritesFragment = favoritesFragment;
	}

	/**
	 * The pages in tab order: 0 history, 1 search, 2 favorites.
	 */
	@Override
	public Fragment getItem(int position)
	{
		switch (position)
		{
			case 0:
				return historyFragment;
			case 1:
				return searchFragment;
			// Any position other than 0 or 1, including out-of-range values, yields the favorites
			// page.
			default:
				return favoritesFragment;
		}
	}

	@Override
	public int getCount()
	{
		// Must match the three pages getItem distinguishes; a larger count would repeat the
		// favorites fragment.
		return 3;
	}
}
