// Stand-in for GraphView's dev.bandb.graphview.layouts.GraphLayoutManager: the base of the graph
// layouts. The RecyclerView stand-in places the items itself, one per row in the graph's node order
// (a tree built depth first reads top-down); TreeEdgeDecoration indents them by depth and joins
// them.
package dev.bandb.graphview.layouts;

import androidx.recyclerview.widget.RecyclerView;

public abstract class GraphLayoutManager extends RecyclerView.LayoutManager {
}
