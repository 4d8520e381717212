package app.worddetail;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.View;
import android.widget.Toast;

import com.jalrovik.hannomdict.MainActivity;
import com.jalrovik.hannomdict.R;
import app.dictionary.HanVietWord;
import org.json.JSONArray;
import org.json.JSONException;

import com.bumptech.glide.Glide;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * Fills the fragment's detail views from one loaded HanVietWord and wires up the note button.
 */
public class WordDetailCallback implements SingleObserver {

    public final WordDetailFragment fragment;

    public WordDetailCallback(WordDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        fragment.subscription = disposable;
    }

    @Override
    public void onSuccess(Object result) {
        // Any result type other than HanVietWord throws here.
        HanVietWord word = (HanVietWord) result;

        fragment.hanVietText.setText(word.word);
        // sino must not be null, or toUpperCase throws.
        fragment.sinoText.setText(word.sino.toUpperCase());
        fragment.pinYinText.setText(word.pinyin);
        fragment.zhuYinText.setText(word.zhuyin);
        fragment.sonetText.setText(String.valueOf(word.stroke));
        fragment.noteText.setText(word.note);  //hiển thị ghi chú

        //phần biến thể
        try {
            // variants holds a JSON array of strings, each followed by ';', e.g. ["a","b"] gives
            // "a;b;". Malformed JSON only prints the trace and leaves the variants unset.
            JSONArray jsonArray = new JSONArray(word.variants);
            String commaVariant = "";
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                commaVariant += jsonArray.getString(i) + ";";
            }
            fragment.commaLinks.setLinkedText(commaVariant);
            MovementMethod movementMethod = fragment.commaLinks.getMovementMethod();
            // Adds link movement only when it is missing and links are clickable, so taps on
            // variants reach the listener.
            if ((movementMethod == null || !(movementMethod instanceof LinkMovementMethod))
                    && fragment.commaLinks.getLinksClickable()) {
                fragment.commaLinks.setMovementMethod(LinkMovementMethod.getInstance());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //hình ảnh phần liên tưởng
        if (word.url == null) {
            // With no image name the view is hidden; otherwise the image loads from the fixed base
            // URL followed by url.
            fragment.imageView.setImageResource(R.drawable.ic_no_image);
            fragment.imageView.setVisibility(View.GONE);
        } else {
            fragment.imageView.setVisibility(View.VISIBLE);
            Glide.with(fragment.activity)
                    .load(new StringBuilder("http://media.example/dictionary/lientuong/").append(word.url).toString())
                    .placeholder(R.drawable.ic_no_image)
                    .error(R.drawable.ic_error_image)
                    .into(fragment.imageView);
        }

        //Phần mẹo nhớ
        if (word.lientuongVI == null) {
            // With no Vietnamese tip, both texts are cleared and the whole tip group is hidden,
            // even if an English title exists.
            fragment.tipEnText.setText("");
            fragment.tipViText.setText("");
            fragment.tipLayout.setVisibility(View.GONE);
        } else {
            fragment.tipEnText.setText(word.lientuongEN);
            fragment.tipViText.setText(Html.fromHtml(word.lientuongVI));
            fragment.tipLayout.setVisibility(View.VISIBLE);
        }

        //phần chữ hán
        if (MainActivity.language == 0) {
            fragment.chineseLinks.setLinkedText(word.meanEN);
            // This runs after the tip block, so it overrides that block's tipViText visibility:
            // hidden for language 0, shown otherwise.
            fragment.tipViText.setVisibility(View.GONE);
        } else {
            // meanVI must not be null. Each two-character backslash-n sequence becomes the system
            // line separator.
            String meanText = word.meanVI.replace("\\n", System.getProperty("line.separator"));
            fragment.chineseLinks.setLinkedText(meanText);
            fragment.tipViText.setVisibility(View.VISIBLE);
        }

        //xử lý ghi chú
        fragment.noteButton.setOnClickListener(new EditNoteClickListener(WordDetailCallback.this, word));
    }

    @Override
    public void onError(Throwable e) {
        // Errors only show a toast; the views keep whatever they showed before.
        Toast.makeText(fragment.activity, fragment.getString(R.string.toast_error_search), Toast.LENGTH_LONG).show();
    }
}
