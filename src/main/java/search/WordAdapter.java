/*
 * Binds dictionary entries to RecyclerView rows showing the word, pinyin, the upper-cased sino
 * field, an optional note and a favorite marker. Each row's click listener receives this adapter
 * and opens a detail fragment through its fragment manager.
 */
package search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import app.dictionary.DetailEntry;

import com.jalrovik.hannomdict.MainActivity;
import com.jalrovik.hannomdict.R;

import java.util.List;

public class WordAdapter extends RecyclerView.Adapter {
    public List<DetailEntry> mDetailWord;
    public Context context;
    public FragmentManager fragmentManager;
    /**
     * Set by WordClickListener when a row is clicked; null until then.
     */
    public FragmentTransaction fragmentTransaction;

    public WordAdapter(Context context, List<DetailEntry> mDetailWord) {
        this.mDetailWord = mDetailWord;
        this.context = context;

        // Casts the context, so constructing with anything but a MainActivity throws
        // ClassCastException.
        fragmentManager = ((MainActivity)context).getSupportFragmentManager();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rc_search, parent, false);
        return new WordViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final WordViewHolder wordViewHolder = (WordViewHolder) holder;
        DetailEntry entry = mDetailWord.get(position);

        wordViewHolder.word.setText(entry.word);
        wordViewHolder.pinyin.setText(entry.pinyin);
        // sino must not be null, or toUpperCase() throws.
        wordViewHolder.hanViet.setText(entry.sino.toUpperCase());
        // Left empty when the note is null or blank, which also clears any note left in a recycled
        // row; otherwise the localized label is prefixed.
        String note = "";
        if (entry.note != null && !entry.note.equals("")) {
            note = this.context.getString(R.string.tv_ghichu) + entry.note;
        }
        wordViewHolder.note.setText(note);

        // Only the value 1 counts as favorite; both branches are set so recycled rows never keep a
        // stale icon.
        if(entry.favorite==1) {
            wordViewHolder.favoriteIcon.setVisibility(View.VISIBLE);
        }
        else {
            wordViewHolder.favoriteIcon.setVisibility(View.INVISIBLE);
        }


        // A fresh listener per bind ties the click to this position's entry; it opens details only
        // for a nonzero rowId.
        wordViewHolder.itemView.setOnClickListener(new WordClickListener(this,entry));
    }


    @Override
    public int getItemCount() {
        return mDetailWord.size();
    }

    public class WordViewHolder extends RecyclerView.ViewHolder {

        public TextView word, pinyin, hanViet, note;
        public ImageView favoriteIcon;

        public WordViewHolder(View itemView) {
            super(itemView);

            word = itemView.findViewById(R.id.word_general);
            pinyin = itemView.findViewById(R.id.pinyin_general);
            hanViet = itemView.findViewById(R.id.hanviet_general);
            note = itemView.findViewById(R.id.ghichu_general);
            favoriteIcon = itemView.findViewById(R.id.imgYeuThich);
        }
    }


}
