/*
 * Observes the online recognition stream. It switches loading on when subscribed and off on
 * completion, and shows a non-empty word list. When the list is empty or the stream fails, it
 * falls back to on-device recognition through recognize().
 */
package handwriting;

import java.util.ArrayList;

import app.search.DownloadUiListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class StreamSubscriber implements Observer {
    public final HandwritingRecognizer owner;

    public void onSubscribe(Disposable s) {
        HandwritingRecognizer.ResultListener listener = owner.listener;
        if (listener != null) {
            DownloadUiListener ui = (DownloadUiListener) listener;
            ui.setLoading(true);
        }
    }

    public void onNext(Object object) {
        ArrayList words = (ArrayList) object;
        if (words.size() > 0) {
            HandwritingRecognizer.ResultListener listener = owner.listener;
            if (listener != null) {
                DownloadUiListener ui = (DownloadUiListener) listener;
                ui.showResults(words);
            }
        } else {
            // recognize() switches loading on again and switches it off once its own task settles.
            owner.recognize();
        }
    }

    public void onComplete() {
        HandwritingRecognizer.ResultListener listener = owner.listener;
        if (listener != null) {
            DownloadUiListener ui = (DownloadUiListener) listener;
            ui.setLoading(false);
        }
    }

    public void onError(Throwable t) {
        // Under the Observer contract, onComplete does not follow an error, so loading here ends
        // only through the fallback's listeners.
        owner.recognize();
    }

    public StreamSubscriber(HandwritingRecognizer r) {
        owner = r;
    }
}
