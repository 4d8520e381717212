/*
 * Shows an animated writing guide for one word in a WebView. onCreate takes the word and context;
 * onCreateView reads the color and speed settings, binds the controls and requests the word's
 * stroke data on an I/O thread. When the data arrives, WebLoadCallback loads the local page with a
 * GuidePageClient carrying it. From then on, every command from the buttons, the shade box and
 * GuidePageClient goes through runScript as JavaScript. The swipe toggle controls whether the
 * parent WordDetailFragment's pager accepts swipes.
 */
package app.worddetail2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;

import com.jalrovik.hannomdict.MainActivity;
import com.jalrovik.hannomdict.R;
import com.google.android.material.button.MaterialButton;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class WritingGuideFragment extends Fragment implements View.OnClickListener {

    public Context context;
    public String word;
    public String colorCurrent;
    public ToggleButton swipeToggle;

    public MaterialButton guideButton;
    public MaterialButton practiceButton;
    public WebView webView;
    public CheckBox shadeCheck;
    public SharedPreferences prefs;
    public int writeSpeed;

    public Disposable subscription;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_guideWordDetail2) {
            runScript("veMau()");
        } else if (id == R.id.btn_practiceWordDetail2) {
            // Turning the swipe toggle off disables pager swipes before the practice script
            // starts; WordDetailFragment turns it back on when another tab is selected.
            swipeToggle.setChecked(false);
            runScript("quiz()");
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_p4_nom, container, false);
        // Uses the context set in onCreate, which the fragment lifecycle runs before onCreateView.
        prefs = context.getSharedPreferences("my_setting", Context.MODE_PRIVATE);
        colorCurrent = prefs.getString("color_current", "#000000");
        int writeSpeedBeforeConfig = prefs.getInt("speedwrite", 100);
        // Higher speed settings give smaller values: the default 100 gives (210 - 100) * 10 =
        // 1100, and 150 gives 600; the result is passed to the page's conf call.
        writeSpeed = (210 - writeSpeedBeforeConfig) * 10;
        guideButton = view.findViewById(R.id.btn_guideWordDetail2);
        practiceButton = view.findViewById(R.id.btn_practiceWordDetail2);
        webView = view.findViewById(R.id.wv_WordDetail2);
        shadeCheck = view.findViewById(R.id.cb_bongmoWordDetail2);
        swipeToggle = view.findViewById(R.id.tgSwipeViewPaperWriting2);
        guideButton.setOnClickListener(this);
        practiceButton.setOnClickListener(this);
        // The listener casts the parent to WordDetailFragment, so this fragment must be hosted
        // there; the checked state becomes the pager's user-input flag.
        swipeToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ((WordDetailFragment) getParentFragment()).pager.setUserInputEnabled(isChecked);
            }
        });
        MainActivity.database.dao.getStrokes(word)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WebLoadCallback(this));

        return view;
    }

    public void runScript(String code) {
        // Each script runs by being loaded as a javascript: URL, so "veMau()" becomes
        // "javascript:veMau()".
        webView.loadUrl(String.format("javascript:%s", code));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String ARG_PARAM1 = "param1";
            word = getArguments().getString(ARG_PARAM1);
        }
        this.context = getActivity();
    }

    @Override
    public void onStop() {
        if (subscription != null) {
            subscription.dispose();
        }
        super.onStop();
    }

    public static class WebLoadCallback implements SingleObserver<String> {

        public final WritingGuideFragment fragment;

        public WebLoadCallback(WritingGuideFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            fragment.subscription = disposable;
        }

        @Override
        public void onSuccess(final String data) {

            // JavaScript is enabled before the page loads because the page and every runScript
            // call depend on it.
            fragment.webView.getSettings().setJavaScriptEnabled(true);
            fragment.webView.setWebChromeClient(new WebChromeClient());
            // The client is set before loadUrl so that its onPageFinished sees this load and
            // pushes the configuration and this data.
            fragment.webView.setWebViewClient(new GuidePageClient(this, data));
            fragment.webView.loadUrl("file:///android_asset/index_ob.html");

            fragment.shadeCheck.setOnCheckedChangeListener(new ShadeToggleListener(this));
        }

        @Override
        public void onError(Throwable throwable) {

        }
    }
}
