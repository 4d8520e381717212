/*
 * Builds the fragment's graph on the thread it is subscribed on and signals completion. It gives
 * the fragment a fresh root node, meanings map and counter, fills the graph via buildGraph, then
 * creates the GraphAdapter that ProgressObserver later puts on the RecyclerView.
 */
package app.worddetail;

import java.util.HashMap;

import adapter.GraphAdapter;
import dev.bandb.graphview.graph.Node;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import model.NodeItem;

public class GraphSubscriber implements CompletableOnSubscribe {

    public final GraphFragment fragment;

    public GraphSubscriber(GraphFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void subscribe(CompletableEmitter emitter) {
        fragment.rootNode =
                new Node(
                        new NodeItem(fragment.nodeCounter, fragment.word));
        fragment.meanings = new HashMap<>();
        fragment.nodeCounter = 0;
        fragment.buildGraph(fragment.rootNode, fragment.word);
        // If getNodeCount() reports 0 after the build, a second node with the same word is attached to the
        // root.
        if (fragment.graph.getNodeCount() == 0) {
            // An edge adds both of its nodes, so this leaves the graph with a root and one child
            // for the view to draw.
            fragment.tempNode =
                    new Node(
                            new NodeItem(fragment.nodeCounter, fragment.word));
            fragment.graph.addEdge(
                    fragment.rootNode,
                    fragment.tempNode);
        }
        fragment.graphAdapter = new GraphAdapter(fragment.context, fragment.meanings);
        fragment.graphAdapter.setGraph(fragment.graph);
        // onComplete is skipped once the subscription has been disposed, for example by the
        // fragment's onStop.
        if (!emitter.isDisposed()) {
            emitter.onComplete();
        }
    }

}
