// Stand-in for com.google.android.material.tabs.TabLayout (Material Components, an AAR that Maven
// cannot put on a class path): a row of tabs (icon over text, the selected one fully opaque) in a
// strip, the LinearLayout that is its first child. Tapping a tab or select() selects it and tells
// the listeners (unselected, selected, or reselected). setupWithViewPager makes one tab per page
// of the ViewPager's adapter, titled by getPageTitle, and keeps the selected tab and the current
// page the same both ways.
package com.google.android.material.tabs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class TabLayout extends HorizontalScrollView {
    private final LinearLayout mStrip;
    private final ArrayList<Tab> mTabs = new ArrayList<>();
    private final ArrayList<OnTabSelectedListener> mListeners = new ArrayList<>();
    private Tab mSelectedTab;
    private OnTabSelectedListener mSetListener;
    private OnTabSelectedListener mPagerListener;

    /**
     * The app:tabMode, app:tabGravity and other attributes that Material's TabLayout reads are
     * ignored here; tabs always share the strip's width equally, with weight 1.
     */
    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        mStrip = new LinearLayout(context);
        mStrip.setOrientation(LinearLayout.HORIZONTAL);
        addView(mStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Tab newTab() {
        return new Tab(this);
    }

    public void addTab(Tab tab, boolean setSelected) {
        tab.mPosition = mTabs.size();
        mTabs.add(tab);
        mStrip.addView(tab.mView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        tab.updateView();
        if (setSelected) selectTab(tab);
    }

    public void removeAllTabs() {
        mStrip.removeAllViews();
        mTabs.clear();
        mSelectedTab = null;
    }

    public int getTabCount() {
        return mTabs.size();
    }

    public Tab getTabAt(int index) {
        return index < 0 || index >= mTabs.size() ? null : mTabs.get(index);
    }

    public int getSelectedTabPosition() {
        return mSelectedTab != null ? mSelectedTab.mPosition : -1;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (!mListeners.contains(listener)) mListeners.add(listener);
    }

    public void removeOnTabSelectedListener(OnTabSelectedListener listener) {
        mListeners.remove(listener);
    }

    /** Replaces the listener that an earlier call of this method set; added listeners stay. */
    @Deprecated
    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        if (mSetListener != null) removeOnTabSelectedListener(mSetListener);
        mSetListener = listener;
        if (listener != null) addOnTabSelectedListener(listener);
    }

    public void selectTab(Tab tab) {
        Tab previous = mSelectedTab;
        ArrayList<OnTabSelectedListener> listeners = new ArrayList<>(mListeners);
        if (previous == tab) {
            if (tab != null) {
                for (OnTabSelectedListener listener : listeners) listener.onTabReselected(tab);
            }
            return;
        }
        mSelectedTab = tab;
        for (Tab t : mTabs) t.updateView();
        if (previous != null) {
            for (OnTabSelectedListener listener : listeners) listener.onTabUnselected(previous);
        }
        if (tab != null) {
            for (OnTabSelectedListener listener : listeners) listener.onTabSelected(tab);
        }
    }

    public void setupWithViewPager(final ViewPager viewPager) {
        if (mPagerListener != null) removeOnTabSelectedListener(mPagerListener);
        mPagerListener = null;
        removeAllTabs();
        if (viewPager == null) return;
        // The tabs are built once from the adapter as it is now; Material's TabLayout also watches
        // the adapter by default and rebuilds its tabs when the adapter's data changes.
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter != null ? adapter.getCount() : 0;
        for (int i = 0; i < count; i++) {
            addTab(newTab().setText(adapter.getPageTitle(i)), false);
        }
        if (count > 0) selectTab(getTabAt(Math.min(viewPager.getCurrentItem(), count - 1)));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (getSelectedTabPosition() != position && position < getTabCount()) {
                    selectTab(getTabAt(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mPagerListener = new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(Tab tab) {
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        };
        addOnTabSelectedListener(mPagerListener);
    }

    public static class Tab {
        final TabLayout mParent;
        final LinearLayout mView;
        final ImageView mIconView;
        final TextView mTextView;
        int mPosition = -1;
        private CharSequence mText;
        private Drawable mIcon;

        Tab(TabLayout parent) {
            mParent = parent;
            Context context = parent.getContext();
            mView = new LinearLayout(context);
            mView.setOrientation(LinearLayout.VERTICAL);
            mView.setGravity(Gravity.CENTER);
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                    context.getResources().getDisplayMetrics());
            mView.setPadding(pad, pad, pad, pad);
            mIconView = new ImageView(context);
            mTextView = new TextView(context);
            mTextView.setGravity(Gravity.CENTER);
            mView.addView(mIconView);
            mView.addView(mTextView);
            mView.setClickable(true);
            mView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select();
                }
            });
        }

        public Tab setIcon(int resId) {
            mIcon = mParent.getContext().getDrawable(resId);
            updateView();
            return this;
        }

        public Tab setText(CharSequence text) {
            mText = text;
            updateView();
            return this;
        }

        public CharSequence getText() {
            return mText;
        }

        public int getPosition() {
            return mPosition;
        }

        public void select() {
            mParent.selectTab(this);
        }

        void updateView() {
            mIconView.setImageDrawable(mIcon);
            mIconView.setVisibility(mIcon != null ? View.VISIBLE : View.GONE);
            mTextView.setText(mText);
            mTextView.setVisibility(mText != null && mText.length() > 0 ? View.VISIBLE : View.GONE);
            boolean selected = mParent.mSelectedTab == this;
            mView.setSelected(selected);
            // No selection indicator line is drawn, unlike Material's TabLayout; a selected tab is
            // marked only by full opacity and the selected state.
            mView.setAlpha(selected ? 1f : 0.6f);
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }
}
