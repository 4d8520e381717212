package app.worddetail;

import java.util.HashMap;

import adapter.GraphAdapter;
import model.NodeItem;

/**
 * Builds the component tree and meaning map for the fragment's word on the io scheduler, then
 * signals completion.
 */
public class GraphSubscriber implements x6.d_2 {

    public final GraphFragment fragment;

    public GraphSubscriber(GraphFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(x6.b_2 emitter) {
        u6.c_2 rootNode =
                new u6.c_2(
                        new NodeItem(fragment.nodeCounter, fragment.word));
        fragment.rootNode = rootNode;
        fragment.childrenMap = new HashMap<>();
        fragment.nodeCounter = 0;
        fragment.buildGraph(fragment.rootNode, fragment.word);
        // If e() reports 0 after the build, a second node with the same word is attached to the
        // root.
        if (fragment.graph.e() == 0) {
            fragment.tempNode =
                    new u6.c_2(
                            new NodeItem(fragment.nodeCounter, fragment.word));
            fragment.graph.a(
                    fragment.rootNode,
                    fragment.tempNode);
        }
        // The adapter is created here, off the main thread, and ProgressObserver installs it
        // later.
        fragment.graphAdapter = new GraphAdapter(fragment.context, fragment.childrenMap);
        fragment.graphAdapter.graph = fragment.graph;
        g7.a_2.a_3 createEmitter = (g7.a_2.a_3) emitter;
        if (!createEmitter.g()) {
            createEmitter.a();
        }
    }

}
