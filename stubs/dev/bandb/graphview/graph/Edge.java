// Stand-in for GraphView's dev.bandb.graphview.graph.Edge: a directed edge; equal when both ends are.
package dev.bandb.graphview.graph;

import java.util.Objects;

public class Edge {
    private final Node source;
    private final Node destination;

    public Edge(Node source, Node destination) {
        this.source = source;
        this.destination = destination;
    }

    public Node getSource() {
        return source;
    }

    public Node getDestination() {
        return destination;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Edge && ((Edge) o).source.equals(source) && ((Edge) o).destination.equals(destination);
    }

    @Override
    public int hashCode() {
        return Objects.hash(source, destination);
    }
}
