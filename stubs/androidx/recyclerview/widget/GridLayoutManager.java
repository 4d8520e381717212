// Stand-in for androidx.recyclerview.widget.GridLayoutManager (an AAR that Maven cannot put on a
// class path): a vertical grid; the RecyclerView stand-in places its items spanCount to a row.
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    final int mSpanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        // Any value is kept here; the library throws for a span count below 1.
        mSpanCount = spanCount;
    }
}
