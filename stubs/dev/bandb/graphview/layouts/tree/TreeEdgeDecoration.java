// Stand-in for GraphView's dev.bandb.graphview.layouts.tree.TreeEdgeDecoration: with the RecyclerView
// stand-in's one-item-per-row placement, it indents each node by its depth in the tree and draws each
// edge as an elbow line from below the parent's left edge to the child's left side.
package dev.bandb.graphview.layouts.tree;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import dev.bandb.graphview.AbstractGraphAdapter;
import dev.bandb.graphview.graph.Graph;
import dev.bandb.graphview.graph.Node;

import java.util.List;

public class TreeEdgeDecoration extends RecyclerView.ItemDecoration {
    private static final int INDENT_DP = 32;
    private final Paint linePaint;

    public TreeEdgeDecoration() {
        this(defaultPaint());
    }

    public TreeEdgeDecoration(Paint linePaint) {
        this.linePaint = linePaint;
    }

    private static Paint defaultPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(5f);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        return paint;
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        Graph graph = graphOf(parent);
        int depth = graph == null || itemPosition >= graph.getNodeCount() ? 0 : depth(graph, graph.getNodeAtPosition(itemPosition));
        // A node two edges below a root, on a density-2 screen, is offset 2 × 64 = 128 px to the
        // right; GraphView's decoration sets no offsets and only draws.
        outRect.set(depth * indent(parent), 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        Graph graph = graphOf(parent);
        if (graph == null) return;
        List<Node> nodes = graph.getNodes();
        float half = indent(parent) / 2f;
        for (int i = 0; i < nodes.size() && i < parent.getChildCount(); i++) {
            View parentView = parent.getChildAt(i);
            for (Node child : graph.successorsOf(nodes.get(i))) {
                int j = nodes.indexOf(child);
                if (j < 0 || j >= parent.getChildCount()) continue;
                View childView = parent.getChildAt(j);
                float x = parentView.getLeft() + half;
                float y = childView.getTop() + childView.getHeight() / 2f;
                c.drawLine(x, parentView.getBottom(), x, y, linePaint);
                c.drawLine(x, y, childView.getLeft(), y, linePaint);
            }
        }
    }

    private static Graph graphOf(RecyclerView parent) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        return adapter instanceof AbstractGraphAdapter ? ((AbstractGraphAdapter<?>) adapter).getGraph() : null;
    }

    /** Edges followed up from the node to a root; a cycle stops after every node has been counted. */
    private static int depth(Graph graph, Node node) {
        int depth = 0;
        for (List<Node> up = graph.predecessorsOf(node); !up.isEmpty() && depth < graph.getNodeCount();
             up = graph.predecessorsOf(up.get(0))) {
            depth++;
        }
        return depth;
    }

    private static int indent(RecyclerView parent) {
        return Math.round(INDENT_DP * parent.getResources().getDisplayMetrics().density);
    }
}
