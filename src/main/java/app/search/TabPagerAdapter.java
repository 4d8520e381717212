package app.search;

import androidx.fragment.app.FragmentManager;

import pager.BaseTabAdapter;

/**
 * Keeps references to the three tab fragments given by the caller; the base class receives only
 * the manager.
 */
public class TabPagerAdapter extends BaseTabAdapter
{
	public HistoryFragment historyFragment;
	public SearchFragment searchFragment;
	public FavoritesFragment favoritesFragment;

	public TabPagerAdapter(FragmentManager fm, HistoryFragment historyFragment, SearchFragment searchFragment, FavoritesFragment favoritesFragment)
	{
		super(fm);
		this.historyFragment = historyFragment;
		this.searchFragment = searchFragment;
		this.favoritesFragment = favoritesFragment;
	}
}
