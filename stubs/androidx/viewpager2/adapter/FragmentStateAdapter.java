// Stand-in for androidx.viewpager2.adapter.FragmentStateAdapter (an AAR that Maven cannot put on
// a class path): each page's fragment, from createFragment, is added to the host fragment's child
// FragmentManager with the page's container, so it follows the host's lifecycle and its view is
// made into the page. A page fragment that an earlier adapter left under the same tag (the host's
// view was made again) is removed in the same transaction.
package androidx.viewpager2.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

public abstract class FragmentStateAdapter extends RecyclerView.Adapter<FragmentViewHolder> {
    private final FragmentManager mFragmentManager;
    private final HashMap<Integer, Fragment> mFragments = new HashMap<>();

    public FragmentStateAdapter(Fragment fragment) {
        mFragmentManager = fragment.getChildFragmentManager();
    }

    public abstract Fragment createFragment(int position);

    @Override
    public final FragmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return FragmentViewHolder.create(parent);
    }

    @Override
    public final void onBindViewHolder(FragmentViewHolder holder, int position) {
        // Once made, a fragment here is never removed and its state is never saved, unlike the
        // library's FragmentStateAdapter, which removes fragments that leave and keeps their
        // state.
        if (mFragments.containsKey(position)) return;
        Fragment fragment = createFragment(position);
        mFragments.put(position, fragment);
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        Fragment stale = mFragmentManager.findFragmentByTag("f" + position);
        if (stale != null && stale != fragment) transaction.remove(stale);
        transaction.add(holder.getContainer().getId(), fragment, "f" + position).commitNow();
    }
}
