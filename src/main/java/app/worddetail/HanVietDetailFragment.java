/*
 * Shows one word's detail screen: the word, its pinyin in brackets, a favorite toggle and a speech
 * icon above a five-title tab strip bound to a ViewPager2. newInstance packs the arguments that
 * onCreate unpacks; onCreateView then builds the two child fragments for the tab adapter and
 * writes history and favorite changes through MainActivity.database.dao. When the device is online
 * and the stored flag is set, it also starts an interstitial ad load whose callback uses the prefs
 * field assigned there.
 */
package app.worddetail;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.jalrovik.hannomdict.MainActivity;
import com.jalrovik.hannomdict.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;

import app.support.TaggedDispatcher;

public class HanVietDetailFragment extends Fragment implements View.OnClickListener {
    private static final String ARG_WORD = "Word";
    private static final String ARG_PINYIN = "Pinyin";
    private static final String ARG_PINYIN_SOUND = "Sound_Pinyin";
    private static final String ARG_WORDID = "id";
    private static final String ARG_YEUTHICH = "yeuthich";

    public String word;
    public String pinyin;
    public String soundPinyin;
    public int wordId;
    /**
     * Kept as an int; onCreateView treats only 1 as favorite, and the toggle writes back 1 or 0.
     */
    public int favorite;

    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    public ArrayList<String> tabTitles;

    public WordDetailFragment characterFragment;
    public WordDetailFragment2 writingFragment;

    public TextView wordText;
    public ImageView speechIcon;
    public TextView pinyinText;
    public ToggleButton favoriteToggle;
    public ImageButton backButton;

    public Context context;
    /**
     * Assigned only in the online branch of onCreateView; InterstitialLoadCallback reads it, which
     * works because the ad load is started in that same branch.
     */
    public SharedPreferences prefs;

    /**
     * Puts id, favorite flag, word, pinyin and sound key into the argument bundle so they survive
     * fragment re-creation and reach onCreate.
     */
    public static HanVietDetailFragment newInstance(int wordId,
                                                    int favorite,
                                                    String word,
                                                    String pinyin,
                                                    String pinyinSound) {
        HanVietDetailFragment fragment = new HanVietDetailFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_WORDID, wordId);
        args.putInt(ARG_YEUTHICH, favorite);
        args.putString(ARG_WORD, word);
        args.putString(ARG_PINYIN, pinyin);
        args.putString(ARG_PINYIN_SOUND, pinyinSound);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            wordId = getArguments().getInt(ARG_WORDID);
            favorite = getArguments().getInt(ARG_YEUTHICH);
            word = getArguments().getString(ARG_WORD);
            pinyin = getArguments().getString(ARG_PINYIN);
            soundPinyin = getArguments().getString(ARG_PINYIN_SOUND);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fg_detail_hanviet, container, false);

        context = getActivity();
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A null active network counts as offline, so no ad work is done.
        boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
        if (isConnected)
        {
            prefs = context.getSharedPreferences("my_setting", Context.MODE_PRIVATE);
            boolean isShowFullAds = prefs.getBoolean("isShowFullAds", false);
            // Defaults to false; InterstitialLoadCallback resets it to false once an ad loads, so
            // another ad is only requested after something sets it back to true.
            if (isShowFullAds) {
                MobileAds.initialize(context, new AdInitListener(this));

                AdRequest adRequest = new AdRequest.Builder().build();

                InterstitialAd.load(context, getString(R.string.id_admob_full_screen), adRequest,
                        new InterstitialLoadCallback(this));
            }
        }

        viewPager = view.findViewById(R.id.vp_WordDetailHanViet);

        backButton = view.findViewById(R.id.imgBackDetailHanViet);
        wordText = view.findViewById(R.id.tvWordHanViet);
        speechIcon = view.findViewById(R.id.imgview_speechDetailHanViet);
        pinyinText = view.findViewById(R.id.tvPinYinDetailHanViet);
        favoriteToggle = view.findViewById(R.id.tg_yeuthichDetailHanViet);

        wordText.setText(word);
        // For pinyin "hao" the label reads "[hao]".
        pinyinText.setText(new StringBuilder("[").append(pinyin).append("]").toString());

        // Only the value 1 checks the toggle; this runs before the change listener is attached
        // below, so the initial state is not written back to the database.
        if (this.favorite == 1) {
            favoriteToggle.setChecked(true);
        } else {
            favoriteToggle.setChecked(false);
        }

        backButton.setOnClickListener(this);
        speechIcon.setOnClickListener(this);

        // The character page gets the word id and the writing page the word text, both under
        // "param1", which WordDetailFragment2 reads back as its word.
        WordDetailFragment wordFragment = new WordDetailFragment();
        Bundle wordArgs = new Bundle();
        wordArgs.putInt("param1", wordId);
        wordFragment.setArguments(wordArgs);
        characterFragment = wordFragment;

        WordDetailFragment2 writingFragment = new WordDetailFragment2();
        Bundle writingArgs = new Bundle();
        writingArgs.putString("param1", word);
        writingFragment.setArguments(writingArgs);
        this.writingFragment = writingFragment;

        WordTabsAdapter adapter = new WordTabsAdapter(this, characterFragment, writingFragment, word);

        viewPager.setAdapter(adapter);
        // Keeps pages up to four positions on each side of the current one created; with five tab
        // titles that reaches every position from any tab.
        viewPager.setOffscreenPageLimit(4);

        tabLayout = view.findViewById(R.id.tab_layoutHanViet);

        // Index 3 in this list lines up with the writing page position checked by the tab listener
        // below.
        tabTitles = new ArrayList<>();
        tabTitles.add(getString(R.string.tab_ynghia));
        tabTitles.add(getString(R.string.tab_tughep));
        tabTitles.add(getString(R.string.tab_phantach));
        tabTitles.add(getString(R.string.tab_cachviet));
        tabTitles.add(getString(R.string.tab_tuhinh));
        // The mediator takes its per-tab setup from a TaggedDispatcher built on this fragment;
        // attach() links tab selection with pager paging.
        new TabLayoutMediator(tabLayout, viewPager, new TaggedDispatcher(this)).attach();

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Moving to any tab except the writing page (position 3) re-checks its paper toggle,
                // which restores pager swipes.
                if (tab.getPosition() != 3) {
                    writingFragment.paperToggle.setChecked(true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Runs on every view creation, so recreating the screen also refreshes the word's history
        // time to the current epoch milliseconds.
        MainActivity.database.dao.updateHanVietHistoryTime(wordId, System.currentTimeMillis());

        favoriteToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes 1 when checked and 0 when unchecked, the same encoding onCreateView reads
                // from the favorite argument.
                MainActivity.database.dao.updateHanVietFavorite(wordId, isChecked ? 1 : 0);
            }
        });

        return view;
    }

    @Override
    public void onClick(View v) {
        // Both icons share this fragment as listener, so the view id picks the action; other ids
        // do nothing.
        switch (v.getId()) {
            case R.id.imgBackDetailHanViet: {
                getActivity().onBackPressed();
                break;
            }
            case R.id.imgview_speechDetailHanViet: {
                // Passes the sound key together with the displayed word to the shared player.
                MainActivity.speechPlayer.play(soundPinyin, word);
                break;
            }
        }
    }
}
