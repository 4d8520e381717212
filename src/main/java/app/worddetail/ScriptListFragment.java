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

import app.dictionary.DictionaryDao;
import app.dictionary.GlyphImage;
import app.dictionary.ScriptEntry;
import search.CategoryAdapter;
import x6.o_2;
import z6.b_2;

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

    public b_2 subscription;

    /**
     * Adds one list section per script form. A null or empty descriptor adds nothing.
     */
    public void addScriptSection(String template, String label, String glyphDescriptor) {
        if (glyphDescriptor != null && !glyphDescriptor.equals("")) {
            try {
                // The descriptor is a JSON array of ids, and each id becomes one SVG URL. For
                // example, template "kai" with ["12","34"] gives URLs ending kai_12.svg and
                // kai_34.svg. "[]" still adds a section with no images.
                JSONArray glyphIds = new JSONArray(glyphDescriptor);

                ArrayList<String> urls = new ArrayList<>();
                for (int i = 0; i < glyphIds.length(); i++) {
                    urls.add("http://assets.example/dict/svg_tuhinh/" + template + "_" + glyphIds.getString(i) + ".svg");
                }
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

        context = getLifecycleActivity();
    }

    @Override
    public void onStop() {
        // Calls c() on the subscription only if the query has already handed one over.
        if(subscription!=null) {
            subscription.c();
        }
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_p5, container, false);

        recyclerView = view.findViewById(R.id.recyclerTuhinh);;
        // Recreated with each view so that a rebuilt view does not repeat sections.
        items = new ArrayList<>();

        ((DictionaryDao) MainActivity.database.dao).findScripts(word)
                .d(p7.a_2.b)
                .a(y6.a_2.a())
                .b(new o_2<GlyphImage>() {
                    @Override
                    public void b(b_2 disposable) {
                        subscription = disposable;
                    }

                    @Override
                    public void onSuccess(GlyphImage data) {
                        // The call order here sets the order of sections in the list.
                        addScriptSection("jiaguwen", getString(R.string.jiaguwen), data.jiaguwen);
                        addScriptSection("jinwen", getString(R.string.jinwen), data.jinwen);
                        addScriptSection("chuwenzi", getString(R.string.chuwenzi), data.chuwenzi);
                        addScriptSection("xiaozhuan", getString(R.string.xiaozhuan), data.xiaozhuan);
                        addScriptSection("kai", getString(R.string.kai), data.kai);
                        addScriptSection("qinwenzi", getString(R.string.qinwenzi), data.qinwenzi);

                        // The adapter is built only when the query succeeds; on failure the list
                        // stays empty.
                        recyclerView.setLayoutManager(new LinearLayoutManager(context));
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setItemViewCacheSize(20);
                        adapter = new CategoryAdapter(context, items);
                        recyclerView.setAdapter(adapter);
                    }

                    @Override
                    public void a(Throwable e) {
                    }
                });

        return view;
    }
}
