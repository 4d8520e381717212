/*
 * Runs the stroke-writing page of the word detail screen. onCreate takes the word and the context;
 * onCreateView reads the color and speed settings, binds the controls and starts the stroke query.
 * The query's DetailLoadObserver loads the web page and feeds it those settings. The page is then
 * driven through runScript, and the paper toggle switches the parent pager's swipe input.
 */
package app.worddetail;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;

import com.jalrovik.hannomdict.MainActivity;
import com.jalrovik.hannomdict.R;
import com.google.android.material.button.MaterialButton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The type Word detail fragment 2.
 */
public class WordDetailFragment2 extends Fragment implements View.OnClickListener  {

    private final static String ARG_PARAM = "param1";

    public String word;

    public Context context;
    public SharedPreferences prefs;

    public MaterialButton guideButton;
    public MaterialButton practiceButton;
    public WebView webView;
    public CheckBox shadeCheckBox;
    public ToggleButton paperToggle;

    public Disposable subscription;

    public String textColor;
    public int writeSpeed;


    /**
     * Execute JS code.
     *
     * @param code the code
     */
    public void runScript(String code) {
        // Runs the code by loading it as a javascript: URL in the web view, so webView must
        // already be assigned by onCreateView.
        webView.loadUrl(String.format("javascript:%s", code));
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
        // Set by DetailLoadObserver only once the query is subscribed; before that there is
        // nothing to call dispose() on.
        if(subscription!=null) {
            subscription.dispose();
        }
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_p4, container, false);

        // Uses the context set in onCreate; the settings are read before the query starts, so they
        // are ready when the page finishes loading.
        prefs = context.getSharedPreferences("my_setting", Context.MODE_PRIVATE);
        textColor = prefs.getString("color_current", "#000000");
        // The default stored speed of 100 gives (210 - 100) * 10 = 1100, and 200 gives 100, so a
        // higher setting yields a smaller value.
        writeSpeed = (210 - prefs.getInt("speedwrite", 100)) * 10;

        guideButton = view.findViewById(R.id.btn_guideWordDetail1);
        practiceButton = view.findViewById(R.id.btn_practiceWordDetail1);
        webView = view.findViewById(R.id.wv_WordDetail1);
        shadeCheckBox = view.findViewById(R.id.cb_bongmoWordDetail1);
        paperToggle = view.findViewById(R.id.tgSwipeViewPaperWriting);

        guideButton.setOnClickListener(this);
        practiceButton.setOnClickListener(this);

        paperToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ((HanVietDetailFragment) getParentFragment()).viewPager.setUserInputEnabled(isChecked);
            }
        });

        MainActivity.database.dao.getStrokes(word)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DetailLoadObserver(this));

        return view;
    }

    @Override
    public void onClick(View v) {
        String code;

        switch (v.getId()) {
            case R.id.btn_guideWordDetail1: {
                code = "veMau()";
                break;
            }
            case R.id.btn_practiceWordDetail1: {
                // Locks the parent pager's swipes while the quiz runs; selecting any other tab
                // checks the toggle again.
                paperToggle.setChecked(false);
                code = "quiz()";
                break;
            }
            // Views other than the two buttons return here, so runScript only runs for those two.
            default:return;
        }

        runScript(code);
    }
}
