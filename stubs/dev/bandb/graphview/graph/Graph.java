// Stand-in for GraphView's dev.bandb.graphview.graph.Graph: nodes in the order they were first
// added and the edges between them; an equal node or edge is kept once.
package dev.bandb.graphview.graph;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Graph {
    private final List<Node> nodes = new ArrayList<>();
    private final List<Edge> edges = new ArrayList<>();

    public List<Node> getNodes() {
        return Collections.unmodifiableList(nodes);
    }

    public int getNodeCount() {
        return nodes.size();
    }

    public void addNode(Node node) {
        if (!nodes.contains(node)) nodes.add(node);
    }

    public Edge addEdge(Node source, Node destination) {
        Edge edge = new Edge(source, destination);
        addNode(source);
        addNode(destination);
        if (!edges.contains(edge)) edges.add(edge);
        return edge;
    }

    public Node getNodeAtPosition(int position) {
        if (position < 0) throw new IllegalArgumentException("position can't be negative");
        return nodes.get(position);
    }

    public List<Node> successorsOf(Node node) {
        List<Node> result = new ArrayList<>();
        for (Edge e : edges) if (e.getSource().equals(node)) result.add(e.getDestination());
        return result;
    }

    public List<Node> predecessorsOf(Node node) {
        List<Node> result = new ArrayList<>();
        for (Edge e : edges) if (e.getDestination().equals(node)) result.add(e.getSource());
        return result;
    }
}
