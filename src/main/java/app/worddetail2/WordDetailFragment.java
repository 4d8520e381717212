/*
 * Hosts the detail screen for one word: a header with the word, its pinyin, a favorite toggle, and
 * back and speech buttons, plus a two-tab pager holding a NomVietFragment and a
 * WritingGuideFragment. onCreate reads the word's id, favorite flag and texts from its arguments.
 * onCreateView shows them, creates both child fragments with their own "param1" arguments and
 * records a history time for the word. The favorite toggle writes back to the database, and tab
 * selection writes to the writing tab's swipe toggle.
 */
package app.worddetail2;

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

import app.support.TaggedDispatcher;
import app.worddetail.WordTabsAdapter;
import com.jalrovik.hannomdict.MainActivity;
import com.jalrovik.hannomdict.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;

public class WordDetailFragment extends Fragment implements View.OnClickListener {

    public int wordId;
    public int favorite;
    public String pinyin;
    public String word;
    public String soundPinyin;
    public ViewPager2 pager;
    public ArrayList<String> tabTitles;
    public TabLayout tabLayout;
    public ImageButton backButton;
    public ImageView speechView;
    public TextView wordView;
    public TextView pinyinView;
    public ToggleButton favoriteToggle;

    public NomVietFragment nomVietFragment;
    public WritingGuideFragment guideFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_detail_nomviet, container, false);

        pager = view.findViewById(R.id.vp_WordDetailNomViet);
        backButton = view.findViewById(R.id.imgBackDetailNomViet);
        speechView = view.findViewById(R.id.img_speechDetailNomViet);
        wordView = view.findViewById(R.id.tvWordNomViet);
        pinyinView = view.findViewById(R.id.tvPinYinDetailNomViet);
        favoriteToggle = view.findViewById(R.id.tg_yeuthichDetailNomViet);
        wordView.setText(word);
        // Pinyin is wrapped in brackets, so "ni" shows as "[ni]"; a null pinyin would show as
        // "[null]".
        pinyinView.setText(new StringBuilder("[").append(pinyin).append("]").toString());

        // Only the value 1 counts as a favorite; any other number, including the 0 returned when
        // the argument is missing, leaves the toggle off.
        if (favorite == 1) {
            favoriteToggle.setChecked(true);
        } else {
            favoriteToggle.setChecked(false);
        }

        backButton.setOnClickListener(this);
        speechView.setOnClickListener(this);


        nomVietFragment = new NomVietFragment();
        Bundle nomVietArgs = new Bundle();
        // This key must match the "param1" that each child reads in its own onCreate; the id goes
        // to NomVietFragment and the word text to WritingGuideFragment.
        nomVietArgs.putInt("param1", wordId);
        nomVietFragment.setArguments(nomVietArgs);
        guideFragment = new WritingGuideFragment();
        Bundle guideArgs = new Bundle();
        guideArgs.putString("param1", word);
        guideFragment.setArguments(guideArgs);

        WordTabsAdapter fragmentAdapter = new WordTabsAdapter(this,
                nomVietFragment, this.guideFragment);
        pager.setAdapter(fragmentAdapter);
        // With only two pages, a limit of 4 keeps both pages created and retained while the pager
        // is shown.
        pager.setOffscreenPageLimit(4);
        tabLayout = view.findViewById(R.id.tab_layoutNomViet);
        tabTitles = new ArrayList<>();
        tabTitles.add(getString(R.string.tab_ynghia));
        tabTitles.add(getString(R.string.tab_cachviet));
        new TabLayoutMediator(tabLayout, pager, new TaggedDispatcher(this)).attach();

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            public void onTabSelected(TabLayout.Tab tab) {

                int selectPage = tab.getPosition();
                // Leaving the writing tab turns page swiping back on
                if (selectPage != 1) {
                    // Checking the toggle runs its listener in WritingGuideFragment, which turns
                    // the parent pager's user input back on.
                    guideFragment.swipeToggle.setChecked(true);
                }
            }

            public void onTabUnselected(TabLayout.Tab tab) {
            }

            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Runs on every view creation, so each return to this screen refreshes the word's history
        // time with the current time in milliseconds.
        MainActivity.database.dao.updateNomVietHistoryTime(wordId, System.currentTimeMillis());
        // The listener is attached after the setChecked calls above, so setting the initial state
        // does not write to the database; only user changes store 1 or 0.
        favoriteToggle.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MainActivity.database.dao.updateNomVietFavorite(wordId, isChecked ? 1 : 0);
            }
        });
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.imgBackDetailNomViet) {
            getActivity().onBackPressed();
        } else if (id == R.id.img_speechDetailNomViet) {
            MainActivity.speechPlayer.play(soundPinyin, word);
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            wordId = getArguments().getInt("id");
            favorite = getArguments().getInt("yeuthich");
            word = getArguments().getString("Word");
            pinyin = getArguments().getString("Pinyin");
            soundPinyin = getArguments().getString("Sound_Pinyin");
        }
    }

    @Override
    public void onStop() {

        super.onStop();
    }
}
