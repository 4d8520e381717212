// Stand-in for androidx.recyclerview.widget.LinearLayoutManager (an AAR that Maven cannot put on a
// class path): a vertical list; the RecyclerView stand-in places its items one per row.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public LinearLayoutManager(Context context) {
    }
}
