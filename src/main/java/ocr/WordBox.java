package ocr;

import android.graphics.Rect;

/**
 * One word found on the OCR picture: its box in the picture's pixels, whether the user selected it,
 * and its recognised text (null until recognised).
 */
public class WordBox {
    public boolean selected;
    public Rect rect;
    public String text;

    public WordBox(boolean selected, Rect rect, String text) {
        this.selected = selected;
        this.rect = rect;
        this.text = text;
    }
}
