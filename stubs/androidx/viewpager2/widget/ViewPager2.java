// Stand-in for androidx.viewpager2.widget.ViewPager2 (an AAR that Maven cannot put on a class
// path): makes one page for every item of its RecyclerView.Adapter (rebuilt when the adapter
// notifies), shows the current page and hides the others, tells its OnPageChangeCallbacks which
// page is selected, and turns a horizontal swipe into a move to the next or previous page unless
// user input is turned off.
package androidx.viewpager2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class ViewPager2 extends FrameLayout {
    private RecyclerView.Adapter mAdapter;
    private final ArrayList<RecyclerView.ViewHolder> mPages = new ArrayList<>();
    private final ArrayList<OnPageChangeCallback> mCallbacks = new ArrayList<>();
    private int mCurrentItem;
    private boolean mUserInputEnabled = true;
    private float mDownX;
    private final int mTouchSlop;
    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            bindAll();
        }
    };

    public ViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        if (mAdapter != null) mAdapter.unregisterAdapterDataObserver(mObserver);
        mAdapter = adapter;
        removeAllViews();
        mPages.clear();
        if (adapter != null) adapter.registerAdapterDataObserver(mObserver);
        bindAll();
    }

    public RecyclerView.Adapter getAdapter() {
        return mAdapter;
    }

    @SuppressWarnings("unchecked")
    private void bindAll() {
        int count = mAdapter == null ? 0 : mAdapter.getItemCount();
        while (mPages.size() > count) {
            removeView(mPages.remove(mPages.size() - 1).itemView);
        }
        for (int i = 0; i < count; i++) {
            if (i == mPages.size()) {
                RecyclerView.ViewHolder holder = mAdapter.onCreateViewHolder(this, mAdapter.getItemViewType(i));
                mPages.add(holder);
                addView(holder.itemView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            mAdapter.onBindViewHolder(mPages.get(i), i);
        }
        mCurrentItem = Math.max(0, Math.min(mCurrentItem, count - 1));
        showCurrent();
    }

    private void showCurrent() {
        for (int i = 0; i < mPages.size(); i++) {
            mPages.get(i).itemView.setVisibility(i == mCurrentItem ? View.VISIBLE : View.GONE);
        }
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /**
     * smoothScroll is ignored and only onPageSelected is sent, whereas the library animates the
     * move and also reports onPageScrolled and scroll-state changes.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        int count = mAdapter == null ? 0 : mAdapter.getItemCount();
        if (count == 0) return;
        item = Math.max(0, Math.min(item, count - 1));
        if (item == mCurrentItem) return;
        mCurrentItem = item;
        showCurrent();
        for (OnPageChangeCallback callback : new ArrayList<>(mCallbacks)) {
            callback.onPageSelected(item);
        }
    }

    /** Every page is made at once here, whatever the limit. */
    public void setOffscreenPageLimit(int limit) {
    }

    public void setUserInputEnabled(boolean enabled) {
        mUserInputEnabled = enabled;
    }

    public boolean isUserInputEnabled() {
        return mUserInputEnabled;
    }

    public void registerOnPageChangeCallback(OnPageChangeCallback callback) {
        mCallbacks.add(callback);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mUserInputEnabled) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > mTouchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mUserInputEnabled) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
                // The page changes only when the finger lifts; the library's pager follows the
                // finger while dragging.
                float dx = ev.getX() - mDownX;
                if (Math.abs(dx) > mTouchSlop) {
                    setCurrentItem(mCurrentItem + (dx < 0 ? 1 : -1));
                }
                return true;
            default:
                return true;
        }
    }

    public abstract static class OnPageChangeCallback {
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageSelected(int position) {
        }

        public void onPageScrollStateChanged(int state) {
        }
    }
}
