package handwriting;

import java.util.ArrayList;

import app.search.DownloadUiListener;

import x6.k_2;

import z6.b_2;

/**
 * The listener must be a DownloadUiListener or the cast throws; with no listener, results are
 * dropped.
 */
public class StreamSubscriber implements k_2 {
    public final HandwritingRecognizer owner;

    public void b(b_2 s) {
        HandwritingRecognizer.ResultListener listener = owner.listener;
        if (listener != null) {
            DownloadUiListener ui = (DownloadUiListener) listener;
            ui.setProgressVisible(true);
        }
    }

    /**
     * A non-empty word list goes to the listener. An empty one falls back to on-device recognition
     * through recognize().
     */
    public void e(Object object) {
        ArrayList words = (ArrayList) object;
        if (words.size() > 0) {
            HandwritingRecognizer.ResultListener listener = owner.listener;
            if (listener != null) {
                DownloadUiListener ui = (DownloadUiListener) listener;
                ui.showResults(words);
            }
        } else {
            owner.recognize();
        }
    }

    public void onComplete() {
        HandwritingRecognizer.ResultListener listener = owner.listener;
        if (listener != null) {
            DownloadUiListener ui = (DownloadUiListener) listener;
            ui.setProgressVisible(false);
        }
    }

    /**
     * Any error also falls back to recognize(), which shows and hides progress itself.
     */
    public void a(Throwable t) {
        owner.recognize();
    }

    public StreamSubscriber(HandwritingRecognizer r) {
        owner = r;
    }
}
