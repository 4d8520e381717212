/*
 * Receives the text read from the selected word boxes and writes it into the owning OcrFragment's
 * result view, showing the indicator while reading runs.
 */
package app.fragment;

import android.view.View;
import android.widget.Toast;

import com.jalrovik.hannomdict.R;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import ocr.WordBox;

public class OcrTextObserver implements Observer<String> {
    public final OcrFragment fragment;

    public OcrTextObserver(OcrFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // Stored so the next touch on the image, or onDestroy, can cancel this reading.
        fragment.ocrDisposable = disposable;
        fragment.progressIndicator.setVisibility(View.INVISIBLE);
        fragment.progressIndicator.setIndeterminate(true);
        fragment.progressIndicator.setVisibility(View.VISIBLE);
        fragment.resultText.setText("");
    }

    @Override
    public void onNext(String text) {
        // Each emitted string replaces the shown text.
        fragment.resultText.setText(text);
    }

    @Override
    public void onError(Throwable e) {
        fragment.progressIndicator.setIndeterminate(false);
        Toast.makeText(fragment.context, fragment.getString(R.string.toast_error_search), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onComplete() {
        fragment.progressIndicator.setIndeterminate(false);
        // The final text joins the text of the selected boxes in list order, not in the order the
        // finger crossed them. This is the text the dictionary button passes on.
        fragment.recognizedText = "";
        for (WordBox word : fragment.boxes)
            if (word.selected)
                fragment.recognizedText += word.text;
        fragment.resultText.setText(fragment.recognizedText);
    }
}
