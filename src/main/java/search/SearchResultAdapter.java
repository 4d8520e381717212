/*
 * Binds each HanVietWord of the list to a row of item_rc_search. A tap adds HanVietDetailFragment
 * for that word onto frame_layout with a back-stack entry, so Back returns to the list. The list
 * and the context are kept as given, and the tap casts the context to a FragmentActivity.
 */
package search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.dictionary.HanVietWord;
import app.worddetail.HanVietDetailFragment;

import com.jalrovik.hannomdict.R;

import java.util.List;

/**
 * Lists Han-Viet words: word, pinyin, upper-cased Han-Viet reading, an optional note and a favorite
 * marker. A row with id 0 (the hint or the empty result) carries its text in word and opens
 * nothing; any other row opens its detail screen on top of the list.
 */
public class SearchResultAdapter extends RecyclerView.Adapter {
    public List<HanVietWord> words;
    public Context context;

    public SearchResultAdapter(Context context, List<HanVietWord> words) {
        this.context = context;
        this.words = words;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rc_search, parent, false);
        return new ResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ResultViewHolder row = (ResultViewHolder) holder;
        final HanVietWord item = words.get(position);

        row.word.setText(item.word);
        row.pinyin.setText(item.pinyin);
        // A null reading shows as empty text instead of failing, and "thủy" shows as "THỦY".
        row.hanViet.setText(item.sino == null ? "" : item.sino.toUpperCase());
        String note = "";
        // The note line is the tv_ghichu label followed by the note. It is blanked when the note
        // is null or empty, so a recycled row does not keep an earlier word's note.
        if (item.note != null && !item.note.equals("")) {
            note = context.getString(R.string.tv_ghichu) + item.note;
        }
        row.note.setText(note);
        // INVISIBLE rather than GONE keeps the row's layout the same whether or not the word is a
        // favorite.
        row.favoriteIcon.setVisibility(item.favorite == 1 ? View.VISIBLE : View.INVISIBLE);

        row.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rows with id 0 are placeholders such as the hint, so tapping them opens no
                // detail screen.
                if (item.rowId == 0) return;
                ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                        .add(R.id.frame_layout, HanVietDetailFragment.newInstance(item.rowId, item.favorite,
                                item.word, item.pinyin, item.soundPinyin))
                        .addToBackStack(null)
                        .commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return words.size();
    }

    public static class ResultViewHolder extends RecyclerView.ViewHolder {
        public TextView word, pinyin, hanViet, note;
        public ImageView favoriteIcon;

        public ResultViewHolder(View itemView) {
            super(itemView);
            word = itemView.findViewById(R.id.word_general);
            pinyin = itemView.findViewById(R.id.pinyin_general);
            hanViet = itemView.findViewById(R.id.hanviet_general);
            note = itemView.findViewById(R.id.ghichu_general);
            favoriteIcon = itemView.findViewById(R.id.imgYeuThich);
        }
    }
}
