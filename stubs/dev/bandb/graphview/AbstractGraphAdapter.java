// Stand-in for GraphView's dev.bandb.graphview.AbstractGraphAdapter: a RecyclerView adapter with one
// item per graph node, in the graph's node order.
package dev.bandb.graphview;

import androidx.recyclerview.widget.RecyclerView;

import dev.bandb.graphview.graph.Graph;
import dev.bandb.graphview.graph.Node;

public abstract class AbstractGraphAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private Graph graph;

    public Graph getGraph() {
        return graph;
    }

    public void setGraph(Graph graph) {
        this.graph = graph;
    }

    @Override
    public int getItemCount() {
        return graph != null ? graph.getNodeCount() : 0;
    }

    public Node getNode(int position) {
        return graph != null ? graph.getNodeAtPosition(position) : null;
    }

    public Object getNodeData(int position) {
        Node node = getNode(position);
        return node != null ? node.getData() : null;
    }
}
