/*
 * Shows the full entry for one Han-Viet word picked by id. onCreate reads the id and host;
 * onCreateView binds the views to public fields and subscribes to getHanVietById with a
 * WordDetailCallback, which fills those views on the main thread and stores its Disposable in
 * subscription for onStop. As a link-click listener it receives taps on the variant links and
 * stacks the tapped word's detail over frame_layout.
 */
package app.worddetail;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.res.ResourcesCompat;

import com.jalrovik.hannomdict.Fragment.Linkify.LinkChineseTextViewWord;
import com.jalrovik.hannomdict.Fragment.Linkify.LinkCommaTextViewWord;
import com.jalrovik.hannomdict.MainActivity;
import com.jalrovik.hannomdict.R;
import app.dictionary.HanVietWord;
import linkify.OnTextLinkClickListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class WordDetailFragment extends Fragment implements OnTextLinkClickListener {

    private static final String ARG_PARAM1 = "param1";

    /**
     * Stays 0 when no arguments are given, and that id is then queried.
     */
    public int wordId;

    /**
     * These fields are filled by WordDetailCallback once the word loads.
     */
    public TextView hanVietText, pinYinText, zhuYinText, tipEnText, tipViText, noteText, sonetText, sinoText;
    public LinkChineseTextViewWord chineseLinks;
    public LinkCommaTextViewWord commaLinks;
    public ImageView imageView;
    public FragmentTransaction transaction;
    public ImageButton noteButton;
    public LinearLayout tipLayout;

    /**
     * Set by WordDetailCallback.onSubscribe and disposed in onStop.
     */
    public Disposable subscription;

    /**
     * The host activity, set in onCreate; showDetail casts it to MainActivity.
     */
    public Context activity;

    /**
     * Looks up the tapped text with findHanVietMatch on the calling thread. No match shows a
     * toast; a match opens a HanVietDetailFragment built from the row's id, favorite flag, word,
     * pinyin and sound.
     */
    @Override
    public void showDetail(View view, String clickedText) {
        HanVietWord word = MainActivity.database.dao.findHanVietMatch(clickedText);
        if (word == null) {
            Toast.makeText(activity, getString(R.string.no_detail_search_word), Toast.LENGTH_LONG).show();
        } else {
            FragmentManager fragmentManager = ((MainActivity) activity).getSupportFragmentManager();
            transaction = fragmentManager.beginTransaction();
            // add rather than replace keeps this fragment under the new one.
            transaction.add(R.id.frame_layout, HanVietDetailFragment.newInstance(word.rowId, word.favorite, word.word, word.pinyin, word.soundPinyin));
            // Back-stack entry lets the back button return to this entry.
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fg_p1, container, false);
        hanVietText = rootView.findViewById(R.id.tvWordDetailHanViet);
        sinoText = rootView.findViewById(R.id.tvHanVietSino);
        pinYinText = rootView.findViewById(R.id.tvHanVietPinYin);
        zhuYinText = rootView.findViewById(R.id.tvHanVietZhuYin);
        commaLinks = rootView.findViewById(R.id.tvHanVietBienthe);
        sonetText = rootView.findViewById(R.id.tvHanVietSonet);
        tipEnText = rootView.findViewById(R.id.tvTipRememberEN);
        tipViText = rootView.findViewById(R.id.tvTipRememberVI);
        tipLayout = rootView.findViewById(R.id.lnGroupTip);
        noteText = rootView.findViewById(R.id.tvGhiChuHanViet);
        chineseLinks = rootView.findViewById(R.id.tvHanVietMean);
        imageView = rootView.findViewById(R.id.imgTip);
        noteButton = rootView.findViewById(R.id.imgGhiChuWordDetail1);
        // The font is applied to the variants view only.
        Typeface tf = ResourcesCompat.getFont(activity, R.font.font_babel);
        commaLinks.setTypeface(tf);
        // Taps on variant links come back to showDetail.
        commaLinks.setOnTextLinkClickListener(this);

        // Loads the word on the io scheduler and shows it on the main thread
        MainActivity.database.dao.getHanVietById(wordId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WordDetailCallback(WordDetailFragment.this));

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            wordId = getArguments().getInt(ARG_PARAM1);
        }
        activity = getActivity();
    }

    @Override
    public void onStop() {
        // Disposing stops WordDetailCallback from filling views after the fragment stops.
        if (subscription != null) subscription.dispose();
        super.onStop();
    }

}
