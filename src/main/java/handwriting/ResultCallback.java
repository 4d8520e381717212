/*
 * Acts as both a success listener and a success continuation for ML Kit tasks, choosing behaviour
 * by kind. HandwritingRecognizer uses kind 2 to start recognition once the model check succeeds,
 * and kind 3 to show or hide the download prompt from the set of downloaded models. The kind-2
 * continuation replaces the recognizer's session and returns the recognition task chained through
 * TaggedDispatcher. That task becomes pendingTask, whose listeners report the results.
 */
package handwriting;

import android.view.View;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.digitalink.DigitalInkRecognizer;
import com.google.mlkit.vision.digitalink.Ink;

import java.util.Set;

import app.search.DownloadUiListener;
import app.support.TaggedDispatcher;

/**
 * Dispatches on kind. In onSuccess, 0 reports a finished download and any other kind updates the
 * download prompt. In then, 1 shows the download message and any other kind starts recognition.
 * The listener must be a DownloadUiListener, or the cast throws.
 */
public final class ResultCallback implements OnSuccessListener, SuccessContinuation {
    public final int kind;
    public final HandwritingRecognizer owner;

    public void onSuccess(Object object) {
        switch (this.kind) {
            case 0: {
                String message = (String) object;
                HandwritingRecognizer.ResultListener listener = owner.listener;
                if (listener != null) {
                    DownloadUiListener ui = (DownloadUiListener) listener;
                    ui.onDownloadStatus("Downloaded");
                }
                break;
            }
            default: {
                Set models = (Set) object;
                HandwritingRecognizer.ResultListener listener = owner.listener;
                if (listener != null) {
                    DownloadUiListener ui = (DownloadUiListener) listener;
                    // The prompt shows only while the zh-Hani-CN model is missing.
                    boolean hasChineseModel = models.contains("zh-Hani-CN");
                    ui.host.imgDownload.setVisibility(hasChineseModel ? View.GONE : View.VISIBLE);
                }
                break;
            }
        }
    }

    public Task then(Object object) {
        switch (this.kind) {
            case 1: {
                String message = (String) object;
                HandwritingRecognizer.ResultListener listener = owner.listener;
                if (listener != null) {
                    DownloadUiListener ui = (DownloadUiListener) listener;
                    // The list is then reloaded so the prompt reflects the download.
                    Toast.makeText(ui.host.context, message, Toast.LENGTH_LONG).show();
                }
                // Runs even with no listener, so the prompt state is refreshed after every
                // download message.
                owner.loadDownloadedModels();
                // A completed task with a null result lets the chain go on without carrying a
                // value.
                return Tasks.forResult(null);
            }
            default: {
                // The model check's result; unboxing throws if it is null.
                Boolean isDownloaded = (Boolean) object;
                HandwritingRecognizer r = owner;

                Task task;
                if (!isDownloaded) {
                    HandwritingRecognizer.ResultListener listener = r.listener;
                    if (listener != null) {
                        ((DownloadUiListener) listener).showError("No recognition, ink unchanged or empty");
                    }
                    // With a null result, recognize()'s success listener only ends the loading
                    // state.
                    task = Tasks.forResult(null);
                } else {
                    // Cancel a still running recognition before starting a new one
                    InkSession previous = r.session;
                    if (previous != null && !previous.finished.get()) {
                        r.session.cancelled.set(true);
                    }
                    // recognize() checked that this was non-null before chaining this
                    // continuation.
                    DigitalInkRecognizer recognizer = r.modelHolder.recognizer;
                    Ink ink = r.inkBuilder.build();
                    // The session is stored before recognition starts, so clear() or a later run
                    // can cancel it while it is running.
                    InkSession session = r.session = new InkSession(recognizer, ink);
                    task = recognizer.recognize(ink).onSuccessTask(new TaggedDispatcher(session));
                }
                return task;
            }
        }
    }

    public ResultCallback(HandwritingRecognizer r, int kind) {
        this.kind = kind;
        owner = r;
    }
}
