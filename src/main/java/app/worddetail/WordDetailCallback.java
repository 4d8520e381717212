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

/**
 * Fills the fragment's detail views from one loaded HanVietWord and wires up the note button.
 */
public class WordDetailCallback implements x6.o_2 {

    public final WordDetailFragment fragment;

    public WordDetailCallback(WordDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b(z6.b_2 d) {
        fragment.subscription = d;
    }

    @Override
    public void onSuccess(Object arg0) {
        // Any result type other than HanVietWord throws here.
        HanVietWord word = (HanVietWord) arg0;

        fragment.hanVietText.setText(word.hanViet);
        // getSino() must not return null, or toUpperCase throws.
        fragment.sinoText.setText(word.getSino().toUpperCase());
        fragment.pinYinText.setText(word.getPinYin());
        fragment.zhuYinText.setText(word.zhuYin);
        fragment.sonetText.setText(String.valueOf(word.frequency));
        fragment.noteText.setText(word.note);  //hiển thị ghi chú

        //phần biến thể
        try {
            // links holds a JSON array of strings, each followed by ';', e.g. ["a","b"] gives
            // "a;b;". Malformed JSON only prints the trace and leaves the variants unset.
            JSONArray jsonArray = new JSONArray(word.links);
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
        if (word.imageUrl == null) {
            // With no image name the view is hidden; otherwise the image loads from the fixed base
            // URL followed by imageUrl.
            fragment.imageView.setImageResource(R.drawable.ic_no_image);
            fragment.imageView.setVisibility(View.GONE);
        } else {
            fragment.imageView.setVisibility(View.VISIBLE);
            l2.c_2.d(fragment.activity)
                    .n(new StringBuilder("http://media.example/dictionary/lientuong/").append(word.imageUrl).toString())
                    .q(R.drawable.ic_no_image)
                    .i(R.drawable.ic_error_image)
                    .E(fragment.imageView);
        }

        //Phần mẹo nhớ
        if (word.tipViHtml == null) {
            // With no Vietnamese tip, both texts are cleared and the whole tip group is hidden,
            // even if an English title exists.
            fragment.tipEnText.setText("");
            fragment.tipViText.setText("");
            fragment.tipLayout.setVisibility(View.GONE);
        } else {
            fragment.tipEnText.setText(word.tipEnTitle);
            fragment.tipViText.setText(Html.fromHtml(word.tipViHtml));
            fragment.tipLayout.setVisibility(View.VISIBLE);
        }

        //phần chữ hán
        if (MainActivity.language == 0) {
            fragment.chineseLinks.setLinkedText(word.chinese);
            // This runs after the tip block, so it overrides that block's tipViText visibility:
            // hidden for language 0, shown otherwise.
            fragment.tipViText.setVisibility(View.GONE);
        } else {
            // sonet must not be null. Each two-character backslash-n sequence becomes the system
            // line separator.
            String nomVietText = word.sonet.replace("\\n", System.getProperty("line.separator"));
            fragment.chineseLinks.setLinkedText(nomVietText);
            fragment.tipViText.setVisibility(View.VISIBLE);
        }

        //xử lý ghi chú
        fragment.noteButton.setOnClickListener(new EditNoteClickListener(WordDetailCallback.this, word));
    }

    @Override
    public void a(Throwable e) {
        // Errors only show a toast; the views keep whatever they showed before.
        Toast.makeText(fragment.activity, fragment.getString(R.string.toast_error_search), Toast.LENGTH_LONG).show();
    }
}
