/*
 * Fills a RecyclerView with sample sentences, one row per list entry. The list is read directly at
 * bind time, so it must be non-null and must not change without the adapter being notified.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dictionary.SentencePattern;

import com.jalrovik.hannomdict.R;

import java.util.List;

/**
 * One row per sample sentence: its Han text (the traditional form too when it differs), pinyin,
 * Sino-Vietnamese reading and meaning.
 */
public class SentenceAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<SentencePattern> sentences;

    public SentenceAdapter(Context context, List<SentencePattern> sentences) {
        this.context = context;
        this.sentences = sentences;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but not attaching gives the row the parent's layout params, so
        // the XML sizes apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sentence, parent, false);
        return new SentenceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast is safe because onCreateViewHolder only ever builds SentenceViewHolder rows.
        SentenceViewHolder row = (SentenceViewHolder) holder;
        SentencePattern sentence = sentences.get(position);
        String han = sentence.simplified;
        // A null traditional form, or one equal to the simplified form, leaves the simplified text
        // alone. For example, simplified 学习 with traditional 學習 shows "学习 (學習)".
        if (sentence.traditional != null && !sentence.traditional.equals(han)) {
            han = han + " (" + sentence.traditional + ")";
        }
        row.han.setText(han);
        row.pinyin.setText(sentence.pinyin);
        row.sino.setText(sentence.sino);
        row.mean.setText(sentence.mean);
    }

    @Override
    public int getItemCount() {
        return sentences.size();
    }

    public class SentenceViewHolder extends RecyclerView.ViewHolder {
        public TextView han, pinyin, sino, mean;

        public SentenceViewHolder(View itemView) {
            super(itemView);
            han = itemView.findViewById(R.id.tvSentenceHan);
            pinyin = itemView.findViewById(R.id.tvSentencePinyin);
            sino = itemView.findViewById(R.id.tvSentenceSino);
            mean = itemView.findViewById(R.id.tvSentenceMean);
        }
    }
}
