// Stand-in for GraphView's dev.bandb.graphview.layouts.tree.BuchheimWalkerLayoutManager: the tree
// layout; see GraphLayoutManager for how the stand-in places the nodes.
package dev.bandb.graphview.layouts.tree;

import android.content.Context;

import dev.bandb.graphview.layouts.GraphLayoutManager;

public class BuchheimWalkerLayoutManager extends GraphLayoutManager {
    private final BuchheimWalkerConfiguration configuration;

    public BuchheimWalkerLayoutManager(Context context, BuchheimWalkerConfiguration configuration) {
        // Unused here; GraphView's layout places nodes by the configuration.
        this.configuration = configuration;
    }
}
