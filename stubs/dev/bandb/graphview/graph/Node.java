// Stand-in for GraphView's dev.bandb.graphview.graph.Node (an AAR): a node holding its data. As in
// GraphView (a Kotlin data class), two nodes are equal when their data are equal.
package dev.bandb.graphview.graph;

import java.util.Objects;

public class Node {
    private final Object data;

    public Node(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Node && Objects.equals(((Node) o).data, data);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(data);
    }
}
