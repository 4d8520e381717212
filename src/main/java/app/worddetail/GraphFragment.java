/*
 * Shows the components of a character as a top-to-bottom tree in a RecyclerView. onCreate reads
 * the word and host context; onCreateView sets up the tree layout, creates an empty graph and
 * starts a Completable, in which GraphSubscriber calls buildGraph on an io thread, and
 * ProgressObserver then sets the adapter on the main thread. The graph, root node, counter,
 * meanings map, adapter and disposable are public fields that those two classes read and write.
 * onStop disposes the subscription that ProgressObserver stored.
 */
package app.worddetail;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import adapter.GraphAdapter;
import com.jalrovik.hannomdict.MainActivity;
import com.jalrovik.hannomdict.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import dev.bandb.graphview.graph.Graph;
import dev.bandb.graphview.graph.Node;
import dev.bandb.graphview.layouts.tree.BuchheimWalkerConfiguration;
import dev.bandb.graphview.layouts.tree.BuchheimWalkerLayoutManager;
import dev.bandb.graphview.layouts.tree.TreeEdgeDecoration;

import app.dictionary.AnalysisWord;
import model.NodeItem;

import java.util.HashMap;

import io.reactivex.Completable;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class GraphFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";

    public String word;

    public GraphAdapter graphAdapter;
    public RecyclerView recyclerView;
    public CircularProgressIndicator progressBar;
    public Context context;
    public Graph graph;
    public Node tempNode, rootNode;
    public int nodeCounter;
    public HashMap<String, String> meanings;
    public Disposable disposable;

    /**
     * Recursively expands charParent: it looks up the analysis row, splits its comma-separated
     * comp field, adds an edge from the parent node to a new node for each part and recurses into
     * that part, then records the character's hanViet in meanings. Example: comp "a,b" for X adds
     * edges X→a and X→b, then looks up a and b in turn.
     */
    public final void buildGraph(
            Node parentNode,
            String charParent) {
        AnalysisWord analysis = MainActivity.database.dao.findAnalysisWord(charParent);
        // A character with no analysis row adds no child nodes and no entry in meanings.
        if (analysis == null) return;
        String components = analysis.comp;
        // A comp equal to the character itself is not expanded, which stops the recursion where a
        // character is listed as its own component.
        if (components != null && !components.equals("") && !components.equals(charParent)) {
            String[] parts = components.split(",");
            for (String part : parts) {
                Node childNode =
                        new Node(new NodeItem(nodeCounter, part));
                graph.addEdge(parentNode, childNode);
                buildGraph(childNode, part);
            }
        }
        // Stores an empty string in place of null so meanings never holds a null value.
        if (analysis.hanViet == null) {
            analysis.hanViet = "";
        }
        // A character reached more than once keeps a single entry, keyed by the character.
        meanings.put(charParent, analysis.hanViet);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fg_p3, container, false);
        recyclerView = view.findViewById(R.id.recyclerPhanTich);
        progressBar = view.findViewById(R.id.cp_phantich);
        // Sibling, level and subtree gaps are all 100, with the root drawn at the top.
        BuchheimWalkerConfiguration.Builder configBuilder = new BuchheimWalkerConfiguration.Builder();
        configBuilder.setSiblingSeparation(100);
        configBuilder.setLevelSeparation(100);
        configBuilder.setSubtreeSeparation(100);
        configBuilder.setOrientation(BuchheimWalkerConfiguration.ORIENTATION_TOP_BOTTOM);
        BuchheimWalkerConfiguration configuration = configBuilder.build();
        recyclerView.setLayoutManager(
                new BuchheimWalkerLayoutManager(context, configuration));
        recyclerView.addItemDecoration(new TreeEdgeDecoration());
        // A new empty graph is made for each view, and GraphSubscriber fills it.
        graph = new Graph();

        CompletableOnSubscribe subscriberCallback = new GraphSubscriber(this);

        // Builds the graph on the io scheduler and reports to the observer on the main thread
        Completable.create(subscriberCallback)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver(GraphFragment.this));
        // The view is returned before the graph is built; the progress indicator shows until
        // ProgressObserver gets the result.
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments word stays null and the build starts from null.
        if (getArguments() != null) {
            word = getArguments().getString(ARG_PARAM1);
        }
        context = getActivity();
    }

    @Override
    public void onStop() {
        // After disposal the emitter reports disposed, so GraphSubscriber skips onComplete and no
        // adapter is set on a stopped fragment.
        if (disposable != null) disposable.dispose();
        super.onStop();
    }
}
