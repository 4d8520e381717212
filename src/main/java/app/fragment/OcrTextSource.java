/*
 * Runs OCR for an Rx subscriber over an OcrFragment's word boxes, using that fragment's engine.
 */
package app.fragment;

import com.googlecode.tesseract.android.TessBaseAPI;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import ocr.WordBox;

/**
 * Recognises the selected word boxes of an OcrFragment one by one, on the picture runOcr gave the
 * engine, storing each box's text and emitting the text recognised so far.
 */
public class OcrTextSource implements ObservableOnSubscribe<String> {
    public final OcrFragment fragment;

    public OcrTextSource(OcrFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void subscribe(ObservableEmitter<String> emitter) {
        // This reads the fragment's current engine and box list at subscribe time.
        TessBaseAPI api = fragment.tesseract.baseApi;
        StringBuilder text = new StringBuilder();
        // One engine serves every selection, so a run started by a new touch waits for the last.
        synchronized (api) {
            for (WordBox box : fragment.boxes) {
                // Checked before each box, so disposing stops the run between recognitions, and
                // onComplete is then never sent.
                if (emitter.isDisposed()) {
                    return;
                }
                // An unselected box is skipped and keeps whatever text it had.
                if (!box.selected) {
                    continue;
                }
                api.setRectangle(box.rect);
                String boxText = api.getUTF8Text();
                // A null result becomes an empty string, so the running text never gains the word
                // "null".
                box.text = boxText != null ? boxText : "";
                text.append(box.text);
                // Each emission is the whole text so far: selected boxes giving A and B emit "A",
                // then "AB", then complete.
                emitter.onNext(text.toString());
            }
        }
        emitter.onComplete();
    }
}
