/*
 * Binds the nodes of a GraphView component tree to item views: each view shows a node's character
 * and that character's meaning from the map passed in at construction. The adapter only reads the
 * map, so entries changed later show on the next bind.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrovik.hannomdict.R;

import dev.bandb.graphview.AbstractGraphAdapter;

import java.util.HashMap;

import model.NodeItem;

/**
 * One item per node of the component tree: the character and its meaning from the map.
 */
public class GraphAdapter extends AbstractGraphAdapter<GraphAdapter.NodeViewHolder> {
    /**
     * Held for callers; the view code below uses the parent's context instead.
     */
    public Context context;
    /**
     * Keyed by the character text stored in each NodeItem.
     */
    public HashMap<String, String> meanings;

    public GraphAdapter(Context context, HashMap<String, String> meanings) {
        this.context = context;
        this.meanings = meanings;
    }

    @Override
    public NodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_graph_node, parent, false);
        return new NodeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NodeViewHolder holder, int position) {
        // Every node placed in the graph must carry a NodeItem, or this cast throws
        // ClassCastException.
        NodeItem item = (NodeItem) getNodeData(position);
        holder.word.setText(item.text);
        // A character with no key in the map gets null here, which leaves the meaning view empty.
        holder.meaning.setText(meanings.get(item.text));
    }

    public static class NodeViewHolder extends RecyclerView.ViewHolder {
        public TextView word, meaning;

        public NodeViewHolder(View itemView) {
            super(itemView);
            word = itemView.findViewById(R.id.tvNodeWord);
            meaning = itemView.findViewById(R.id.tvNodeMeaning);
        }
    }
}
