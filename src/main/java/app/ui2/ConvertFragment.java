/*
 * Provides the convert screen: a button replaces the result text with convert() of the input. Each
 * Han character is looked up in the HanViet table on the calling thread.
 */
package app.ui2;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.dictionary.HanVietWord;

import com.jalrovik.hannomdict.MainActivity;
import com.jalrovik.hannomdict.R;

/**
 * The screen of the drawer's "Convert" item: typed Han text becomes its Han-Viet reading, one
 * character at a time; a character with no HanViet row stays as typed.
 */
public class ConvertFragment extends Fragment {
    public EditText input;
    public TextView result;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_convert, container, false);
        input = view.findViewById(R.id.edt_convert);
        result = view.findViewById(R.id.tv_convert_result);
        // Assumes the hosting activity is MainActivity, which owns the drawer.
        view.findViewById(R.id.imgMenuConvert).setOnClickListener(v ->
                ((MainActivity) getActivity()).drawerLayout.openDrawer(Gravity.START));
        view.findViewById(R.id.btn_convert).setOnClickListener(v -> result.setText(convert(input.getText().toString())));
        return view;
    }

    /** Each reading is set off by a space from a neighbouring word; other characters stay as typed. */
    public String convert(String text) {
        StringBuilder converted = new StringBuilder();
        boolean lastWord = false, lastReading = false;
        // Iterating code points keeps a character outside the BMP whole, rather than splitting it
        // into two surrogate chars.
        for (int codePoint : text.codePoints().toArray()) {
            String character = new String(Character.toChars(codePoint));
            // Only ideographic code points are looked up; letters, digits and punctuation are
            // never sent to the database.
            HanVietWord word = Character.isIdeographic(codePoint)
                    ? MainActivity.database.dao.findHanVietMatch(character) : null;
            boolean isWord = word != null || Character.isLetterOrDigit(codePoint);
            // A space is added between two word tokens when either side is a reading. With
            // readings R1 and R2, "你好!" gives "R1 R2!" and "你a" gives "R1 a", while "ab" stays
            // "ab".
            if (isWord && lastWord && (word != null || lastReading)) {
                converted.append(' ');
            }
            converted.append(word == null ? character : word.sino);
            lastWord = isWord;
            lastReading = word != null;
        }
        return converted.toString();
    }
}
