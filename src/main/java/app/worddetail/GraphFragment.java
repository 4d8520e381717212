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

import dev.bandb.graphview.layouts.tree.BuchheimWalkerLayoutManager;

import app.dictionary.AnalysisWord;
import app.dictionary.DictionaryDao;
import model.NodeItem;

import java.util.HashMap;
import java.util.Objects;

/**
 * Shows the character-component tree for the word passed under "param1". The tree is built off the
 * main thread.
 */
public class GraphFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";

    public String word;

    public GraphAdapter graphAdapter;
    public RecyclerView recyclerView;
    public CircularProgressIndicator progressBar;
    public Context context;
    public u6.b_2 graph;
    public u6.c_2 tempNode, rootNode;
    public int nodeCounter;
    public HashMap<String, String> childrenMap;
    public z6.b_2 disposable;

    /**
     * Recursively adds each component of charParent as a child node, then records its meaning,
     * storing null as "". A character with no analysis row gets no map entry.
     */
    public final void buildGraph(
            u6.c_2 parentNode,
            String charParent) {
        AnalysisWord rs = ((DictionaryDao) MainActivity.database.dao).getAnalysis(charParent);
        if (rs == null) return;
        String mengCha = rs.components;
        // Empty components, or components equal to the character itself, end the recursion at this
        // node.
        if (mengCha != null && !mengCha.equals("") && !mengCha.equals(charParent)) {
            // The split does not trim: "A,B" yields "A" and "B", but "A, B" yields "A" and " B".
            String[] partsMeng = mengCha.split(",");
            for (String partMeng : partsMeng) {
                u6.c_2 childNode =
                        new u6.c_2(new NodeItem(nodeCounter, partMeng));
                graph.a(parentNode, childNode);
                buildGraph(childNode, partMeng);
            }
        }
        if (rs.meaning == null) {
            rs.meaning = "";
        }
        // Keyed by character, so a component that appears several times has only one entry.
        childrenMap.put(charParent, rs.meaning);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fg_p3, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerPhanTich);
        progressBar = view.findViewById(R.id.cp_phantich);
        v6.a_2.a_3 configBuilder = new v6.a_2.a_3();
        configBuilder.a = 100;
        configBuilder.b = 100;
        configBuilder.c = 100;
        configBuilder.d = 1;
        v6.a_2 configuration = new v6.a_2(configBuilder, null);
        recyclerView.setLayoutManager(
                new BuchheimWalkerLayoutManager(context, configuration));
        recyclerView.addItemDecoration(new v6.d_2());
        // A fresh graph for each view. GraphSubscriber fills it and reads it.
        graph = new u6.b_2();

        // GraphSubscriber writes its results into this fragment's fields, and ProgressObserver
        // reads them on the main thread.
        x6.d_2 subscriberCallback = new GraphSubscriber(this);

        g7.a_2 completable = new g7.a_2(subscriberCallback);
        x6.l_2 ioScheduler = p7.a_2.b;
        // Fails before any work starts if the io scheduler is unset.
        Objects.requireNonNull(ioScheduler, "scheduler is null");
        x6.l_2 mainScheduler = y6.a_2.a();
        x6.c_2 completionObserver = new ProgressObserver(GraphFragment.this);

        // Builds the graph on the io scheduler and reports to the observer on the main thread
        try {
            g7.b_2 observeOnObserver = new g7.b_2(completionObserver, mainScheduler);
            try {
                g7.c_2 subscribeOnObserver = new g7.c_2(observeOnObserver, completable);
                observeOnObserver.b(subscribeOnObserver);
                z6.b_2 task = ioScheduler.b(subscribeOnObserver);
                c7.b_2.d(subscribeOnObserver.c, task);
                return view;
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                h4.a_2.f(e);
                o7.a_2.b(e);
                NullPointerException npe = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
                npe.initCause(e);
                throw npe;
            }
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            h4.a_2.f(e);
            o7.a_2.b(e);
            NullPointerException npe = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
            npe.initCause(e);
            throw npe;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, word stays null.
        if (getArguments() != null) {
            word = getArguments().getString(ARG_PARAM1);
        }
        // Must be set before onCreateView, which gives it to the layout manager and, through
        // GraphSubscriber, to GraphAdapter.
        context = getLifecycleActivity();
    }

    @Override
    public void onStop() {
        // Disposes a build that is still running. Stays null until ProgressObserver has received
        // the disposable.
        if (disposable != null) disposable.c();
        super.onStop();
    }
}
