package search;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.dictionary.DetailEntry;
import app.worddetail2.WordDetailFragment;

import com.jalrovik.hannomdict.R;

/**
 * Click handler for one search result row; it keeps the adapter to reach its FragmentManager, and
 * the entry to pass on.
 */
public class WordClickListener implements View.OnClickListener {
    public final WordAdapter adapter;
    public final DetailEntry entry;

    public WordClickListener(WordAdapter adapter, DetailEntry entry) {
        this.adapter = adapter;
        this.entry = entry;
    }

    //Listener cho rc_sreach: khi người dùng click vào một kết quả tìm kiếm có id khác 0, nội dung của kết quả đó
    //được truyền bằng Bundle đến WordDetailFragment và fragment này được hiển thị trong frame_layout
    @Override
    public void onClick(View view) {
        // Rows whose entry id is 0 ignore clicks.
        if (entry.rowId != 0) {
            // A new transaction is made on every click and stored on the adapter, so that field
            // always holds the one from the latest click.
            adapter.fragmentTransaction = adapter.fragmentManager.beginTransaction();
            FragmentTransaction fragmentTransaction = adapter.fragmentTransaction;
            int id = entry.rowId;
            int favorite = entry.favorite;
            String word = entry.word;
            String pinyin = entry.pinyin;
            String pinyinSound = entry.soundPinyin;

            Fragment detailFragment = new WordDetailFragment();
            Bundle bundle = new Bundle();
            // Argument keys are case-sensitive strings; whatever reads these arguments must use
            // exactly the same spellings.
            bundle.putInt("id", id);
            bundle.putInt("yeuthich", favorite);
            bundle.putString("Word", word);
            bundle.putString("Pinyin", pinyin);
            bundle.putString("Sound_Pinyin", pinyinSound);
            detailFragment.setArguments(bundle);

            fragmentTransaction.add(R.id.frame_layout, detailFragment);
            adapter.fragmentTransaction.addToBackStack(null);
            adapter.fragmentTransaction.commit();
        }
    }
}
