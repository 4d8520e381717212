// Stand-in for androidx.recyclerview.widget.RecyclerView (an AAR that Maven cannot put on a class
// path): binds every item of its adapter into a child view, rebinds when the adapter notifies, and
// stacks the children in rows (one per row, or the GridLayoutManager's span count) with the item
// decorations' offsets. It neither recycles nor scrolls.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class RecyclerView extends ViewGroup {
    private Adapter mAdapter;
    private LayoutManager mLayout;
    private final ArrayList<ItemDecoration> mItemDecorations = new ArrayList<>();
    private final ArrayList<ViewHolder> mHolders = new ArrayList<>();
    private final AdapterDataObserver mObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            bindAll();
        }
    };

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setLayoutManager(LayoutManager layout) {
        mLayout = layout;
        requestLayout();
    }

    /**
     * Ignored here, like setItemViewCacheSize below; the library uses both to tune re-layout and
     * its cache of off-screen views.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setItemViewCacheSize(int size) {
    }

    public void addItemDecoration(ItemDecoration decor) {
        mItemDecorations.add(decor);
        requestLayout();
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) mAdapter.unregisterAdapterDataObserver(mObserver);
        mAdapter = adapter;
        removeAllViews();
        mHolders.clear();
        if (adapter != null) adapter.registerAdapterDataObserver(mObserver);
        bindAll();
    }

    /** Binds every position, keeping the holder already at a position when its view type matches. */
    @SuppressWarnings("unchecked")
    void bindAll() {
        // Every item is bound and kept as a child, even off screen, where the library makes views
        // only for the visible range and recycles them.
        int count = mAdapter == null ? 0 : mAdapter.getItemCount();
        while (mHolders.size() > count) {
            removeView(mHolders.remove(mHolders.size() - 1).itemView);
        }
        for (int i = 0; i < count; i++) {
            int type = mAdapter.getItemViewType(i);
            ViewHolder holder = i < mHolders.size() ? mHolders.get(i) : null;
            if (holder == null || holder.mItemViewType != type) {
                if (holder != null) removeView(holder.itemView);
                holder = mAdapter.onCreateViewHolder(this, type);
                holder.mItemViewType = type;
                if (i < mHolders.size()) mHolders.set(i, holder); else mHolders.add(holder);
                addView(holder.itemView, i);
            }
            mAdapter.onBindViewHolder(holder, i);
        }
        requestLayout();
        invalidate();
    }

    private int spanCount() {
        return mLayout instanceof GridLayoutManager ? Math.max(1, ((GridLayoutManager) mLayout).mSpanCount) : 1;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // With no layout manager this still places one item per row, where the library skips
        // laying out children until one is set.
        int span = spanCount();
        int width = MeasureSpec.getMode(widthSpec) == MeasureSpec.UNSPECIFIED
                ? getSuggestedMinimumWidth() : MeasureSpec.getSize(widthSpec);
        int cell = Math.max(0, (width - getPaddingLeft() - getPaddingRight()) / span);
        int height = getPaddingTop() + getPaddingBottom();
        int rowHeight = 0;
        for (int i = 0; i < mHolders.size(); i++) {
            ViewHolder holder = mHolders.get(i);
            View child = holder.itemView;
            Rect insets = holder.mDecorInsets;
            insets.setEmpty();
            Rect offsets = new Rect();
            for (ItemDecoration decor : mItemDecorations) {
                offsets.setEmpty();
                decor.getItemOffsets(offsets, i, this);
                insets.left += offsets.left;
                insets.top += offsets.top;
                insets.right += offsets.right;
                insets.bottom += offsets.bottom;
            }
            if (child.getVisibility() != GONE) {
                LayoutParams lp = child.getLayoutParams();
                child.measure(
                        getChildMeasureSpec(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
                                insets.left + insets.right, lp.width),
                        getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                                insets.top + insets.bottom, lp.height));
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + insets.top + insets.bottom);
            }
            if (i % span == span - 1 || i == mHolders.size() - 1) {
                height += rowHeight;
                rowHeight = 0;
            }
        }
        setMeasuredDimension(resolveSize(width, widthSpec), resolveSize(height, heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int span = spanCount();
        int cell = Math.max(0, (r - l - getPaddingLeft() - getPaddingRight()) / span);
        int top = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < mHolders.size(); i++) {
            ViewHolder holder = mHolders.get(i);
            View child = holder.itemView;
            Rect insets = holder.mDecorInsets;
            if (child.getVisibility() != GONE) {
                int left = getPaddingLeft() + (i % span) * cell + insets.left;
                child.layout(left, top + insets.top,
                        left + child.getMeasuredWidth(), top + insets.top + child.getMeasuredHeight());
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + insets.top + insets.bottom);
            }
            if (i % span == span - 1) {
                top += rowHeight;
                rowHeight = 0;
            }
        }
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        for (ItemDecoration decor : mItemDecorations) {
            decor.onDraw(c, this);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private final ArrayList<AdapterDataObserver> mObservers = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        /**
         * A duplicate is added again here, and removing an unknown observer does nothing, where
         * the library's Observable throws IllegalStateException for both.
         */
        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            mObservers.add(observer);
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            mObservers.remove(observer);
        }

        public final void notifyDataSetChanged() {
            for (AdapterDataObserver observer : new ArrayList<>(mObservers)) {
                observer.onChanged();
            }
        }

        /**
         * Each finer notification rebinds every item here; the library passes only the changed
         * range on to its observers.
         */
        public final void notifyItemChanged(int position) {
            notifyDataSetChanged();
        }

        public final void notifyItemInserted(int position) {
            notifyDataSetChanged();
        }

        public final void notifyItemRemoved(int position) {
            notifyDataSetChanged();
        }
    }

    /** Told of every change to an adapter's data; this stand-in reports each change as onChanged. */
    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int mItemViewType;
        final Rect mDecorInsets = new Rect();

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }
    }

    /** Decides how the children are placed; this stand-in's RecyclerView stacks them in rows. */
    public abstract static class LayoutManager {
    }

    public abstract static class ItemDecoration {
        public void onDraw(Canvas c, RecyclerView parent) {
        }

        public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
            outRect.set(0, 0, 0, 0);
        }
    }
}
