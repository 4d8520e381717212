/*
 * Lists a word's glyph images grouped by script style. onCreate stores the word argument and the
 * activity context; onCreateView runs the glyph query on the io scheduler and takes the result on
 * the main thread. There, each of six descriptor fields becomes a section of image URLs, and the
 * finished list goes to a CategoryAdapter. The subscription is kept so onStop can dispose it.
 */
package app.worddetail;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrovik.hannomdict.MainActivity;
import com.jalrovik.hannomdict.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import app.dictionary.GlyphImage;
import app.dictionary.ScriptEntry;
import search.CategoryAdapter;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The type Script list fragment.
 */
public class ScriptListFragment extends Fragment {

    private final static String ARG_PARAM = "param1";
    public String word;

    public Context context;
    public RecyclerView recyclerView;
    public CategoryAdapter adapter;
    public ArrayList<ScriptEntry> items;

    public Disposable subscription;

    /**
     * Parses glyphDescriptor as a JSON array of ids and adds one entry holding the label and one
     * SVG URL per id, built as template + "_" + id + ".svg" under a fixed folder; template "kai"
     * with ["a","b"] gives URLs ending kai_a.svg and kai_b.svg. Null or empty descriptors add
     * nothing.
     */
    public void addScriptSection(String template, String label, String glyphDescriptor) {
        if (glyphDescriptor != null && !glyphDescriptor.equals("")) {
            try {
                JSONArray glyphIds = new JSONArray(glyphDescriptor);

                ArrayList<String> urls = new ArrayList<>();
                for (int i = 0; i < glyphIds.length(); i++) {
                    urls.add("http://assets.example/dict/svg_tuhinh/" + template + "_" + glyphIds.getString(i) + ".svg");
                }
                // The entry is added only after every id is read, so a parse failure anywhere
                // skips the whole section instead of adding part of it.
                items.add(new ScriptEntry(label, urls));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            word = getArguments().getString(ARG_PARAM);
        }

        context = getActivity();
    }

    @Override
    public void onStop() {
        // Calls dispose() on the subscription only if the query has already handed one over.
        if(subscription!=null) {
            subscription.dispose();
        }
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_p5, container, false);

        recyclerView = view.findViewById(R.id.recyclerTuhinh);
        // Must exist before the query runs, since onSuccess adds sections to it.
        items = new ArrayList<>();

        MainActivity.database.dao.getGlyphImage(word)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<GlyphImage>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        subscription = disposable;
                    }

                    @Override
                    public void onSuccess(GlyphImage data) {
                        // Sections appear in this fixed order, and any style with no data is left
                        // out.
                        addScriptSection("jiaguwen", getString(R.string.jiaguwen), data.jiaGuWen);
                        addScriptSection("jinwen", getString(R.string.jinwen), data.jinWen);
                        addScriptSection("chuwenzi", getString(R.string.chuwenzi), data.chuWenZi);
                        addScriptSection("xiaozhuan", getString(R.string.xiaozhuan), data.xiaoZhuan);
                        addScriptSection("kai", getString(R.string.kai), data.kai);
                        addScriptSection("qinwenzi", getString(R.string.qinwenzi), data.qinWenZi);

                        // The recycler gets its layout manager and adapter only here, so after a
                        // query error it stays without them.
                        recyclerView.setLayoutManager(new LinearLayoutManager(context));
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setItemViewCacheSize(20);
                        adapter = new CategoryAdapter(context, items);
                        recyclerView.setAdapter(adapter);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });

        return view;
    }
}
