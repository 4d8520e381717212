/*
 * Supplies the pages of a ViewPager2 from a list of fragments built once in the constructor. The
 * first constructor makes five pages: the given detail fragment, sentence list, graph, the second
 * detail fragment and a script list, with the word passed as "param1" to the three it creates; the
 * second constructor makes two pages.
 */
package app.worddetail;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.worddetail2.NomVietFragment;
import app.worddetail2.WritingGuideFragment;

import java.util.ArrayList;

public class WordTabsAdapter extends FragmentStateAdapter {

    // 0: five word detail tabs, 1: two tabs
    public final int type;
    /**
     * Built in the constructor, and its order gives the page order.
     */
    public ArrayList<Fragment> fragments;

    public WordTabsAdapter(@NonNull Fragment host, WordDetailFragment wordDetailFragment, WordDetailFragment2 wordDetailFragment2, String word) {
        super(host);
        type = 0;
        fragments = new ArrayList<>();
        fragments.add(wordDetailFragment);

        Fragment fragment = new SentenceListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("param1", word);
        fragment.setArguments(bundle);
        fragments.add(fragment);

        fragment = new GraphFragment();
        bundle = new Bundle();
        bundle.putString("param1", word);
        fragment.setArguments(bundle);
        fragments.add(fragment);

        fragments.add(wordDetailFragment2);

        fragment = new ScriptListFragment();
        bundle = new Bundle();
        bundle.putString("param1", word);
        fragment.setArguments(bundle);
        fragments.add(fragment);
    }

    public WordTabsAdapter(@NonNull Fragment host, NomVietFragment nomVietFragment, WritingGuideFragment writingGuideFragment) {
        super(host);
        type = 1;
        fragments = new ArrayList<>();
        fragments.add(nomVietFragment);
        fragments.add(writingGuideFragment);
    }

    @Override
    public int getItemCount() {
        // The count per type matches the list size each constructor builds: 5 for type 0, 2 for
        // type 1.
        switch (type) {
            case 0:
                return 5;
            default:
                return 2;
        }
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the stored instance, so each position always gets the same fragment object.
        return fragments.get(position);
    }
}
