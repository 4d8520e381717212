/*
 * Turns handwritten ink into Chinese text candidates for a listener, using ML Kit digital ink
 * recognition and a Retrofit service built in the constructor. recognize() checks that the model
 * is downloaded and chains a ResultCallback of kind 2, which builds the ink, starts a new
 * InkSession and returns the recognition task stored in pendingTask. The listeners attached to
 * that task filter the candidates with containsChinese, report them and end the loading state.
 * clear() resets the ink and stroke builders and the point buffers, and cancels an unfinished
 * session. Each listener call is cast to DownloadUiListener, so any other listener type throws.
 */
package handwriting;

import android.content.Context;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.digitalink.DigitalInkRecognitionModel;
import com.google.mlkit.vision.digitalink.Ink;
import com.google.mlkit.vision.digitalink.RecognitionCandidate;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import adapter.RxCallAdapterFactory;

import app.support.ModelFailureHandler;
import app.search.DownloadUiListener;

import api.RequestApi;

public class HandwritingRecognizer {
    /**
     * May be null; every use below checks it first.
     */
    public ResultListener listener;
    public Context context;
    /**
     * The latest recognition run, replaced by ResultCallback kind 2; clear() and the next run mark
     * it cancelled while it has not finished.
     */
    public InkSession session;
    public InkModelHolder modelHolder;
    public StringBuilder xPoints;
    public StringBuilder yPoints;
    public RequestApi api;
    /**
     * These buffers start with an opening bracket and the point buffers start empty; clear()
     * restores exactly this starting state.
     */
    public StringBuilder xJson;
    public StringBuilder yJson;
    public StringBuilder timeJson;
    public Task<List<RecognitionCandidate>> pendingTask;
    public Ink.Builder inkBuilder;
    public Ink.Stroke.Builder strokeBuilder;
    public int[] writingAreaSize;
    public OkHttpClient httpClient;

    public HandwritingRecognizer() {
        session = null;
        modelHolder = new InkModelHolder();

        xPoints = new StringBuilder("");
        inkBuilder = Ink.builder();
        yPoints = new StringBuilder("");
        xJson = new StringBuilder("[");
        yJson = new StringBuilder("[");
        timeJson = new StringBuilder("[");
        writingAreaSize = new int[2];
        strokeBuilder = Ink.Stroke.builder();
        // Connect and read time out after 10 seconds and write after 30 seconds; redirects are
        // followed.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        long timeoutSeconds = 10;
        TimeUnit timeUnit = TimeUnit.SECONDS;
        clientBuilder.connectTimeout(timeoutSeconds, timeUnit);
        clientBuilder.readTimeout(timeoutSeconds, timeUnit);
        clientBuilder.writeTimeout(30, timeUnit);
        clientBuilder.followRedirects(true);
        httpClient = clientBuilder.build();
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl("https://inputtools.google.com");
        OkHttpClient client = this.httpClient;
        Objects.requireNonNull(client, "client == null");
        retrofitBuilder.client(client);
        RxCallAdapterFactory callAdapterFactory = new RxCallAdapterFactory(null, false);

        // The call adapter factory is added before build(), so the service's Observable methods
        // go through it.
        retrofitBuilder.addCallAdapterFactory(callAdapterFactory);

        // The service's calls go out through httpClient and the call adapter factory added above.
        api = retrofitBuilder.build().create(RequestApi.class);
        listener = null;
    }

    public void recognize() {
        // Empty ink skips the model check; the null-result task below still runs the listeners, so
        // loading is switched on and then off with no results shown.
        if (inkBuilder.isEmpty()) {
            if (listener != null) {
                ((DownloadUiListener) listener).showError("No recognition, ink unchanged or empty");
            }
            pendingTask = Tasks.forResult(null);
        } else {
            InkModelHolder holder = modelHolder;
            // A null recognizer means no model is set, which is reported the same way as empty
            // ink.
            if (holder.recognizer != null) {
                // isModelDownloaded gives a Task of Boolean; the kind-2 continuation turns it into
                // either the recognition task or a task with a null result.
                pendingTask = holder.modelManager.isModelDownloaded(holder.model)
                        .onSuccessTask(new ResultCallback(this, 2));
            } else {
                if (listener != null) {
                    ((DownloadUiListener) listener).showError("Recognizer not set");
                }
                pendingTask = Tasks.forResult(null);
            }
        }

        // Every branch above assigns pendingTask, so the listeners are always attached.
        if (pendingTask != null) {
            if (listener != null) {
                ((DownloadUiListener) listener).setLoading(true);
            }
            // Keeps candidates in their order, dropping any with no CJK character; for example
            // ["中", "zh", "文字"] becomes ["中", "文字"]. An empty filtered list is still shown.
            pendingTask.addOnSuccessListener(new OnSuccessListener() {
                public void onSuccess(Object o) {
                    List candidates = (List) o;
                    if (candidates != null) {
                        ArrayList<String> results = new ArrayList<>();
                        for (int i = 0; i < candidates.size(); i++) {
                            String text = ((RecognitionCandidate) candidates.get(i)).getText();
                            if (containsChinese(text)) {
                                results.add(text);
                            }
                        }
                        if (listener != null) {
                            ResultListener inst = listener;
                            if (inst != null) {
                                ((DownloadUiListener) inst).showResults(results);
                            }
                        }
                    }
                    // Runs for a null result too, so loading also ends when nothing was
                    // recognized.
                    if (listener != null) {
                        ResultListener l = listener;
                        if (l != null) {
                            ((DownloadUiListener) l).setLoading(false);
                        }
                    }
                }
            });
            // A failed model check or recognition shows its error and also ends the progress.
            pendingTask.addOnFailureListener(new OnFailureListener() {
                public void onFailure(Exception e) {
                    if (listener != null) {
                        ((DownloadUiListener) listener).showError(e.getMessage());
                        ((DownloadUiListener) listener).setLoading(false);
                    }
                }
            });
        }
    }

    /**
     * Reads the downloaded models and passes the value through ModelFailureHandler to
     * ResultCallback kind 3, whose default branch shows or hides the download prompt.
     */
    public void loadDownloadedModels() {
        modelHolder.modelManager.getDownloadedModels(DigitalInkRecognitionModel.class)
                .onSuccessTask(ModelFailureHandler.INSTANCE)
                .addOnSuccessListener(new ResultCallback(this, 3));
    }

    /**
     * New builders drop every stroke drawn so far, so the next recognize() sees empty ink until
     * strokes are added again.
     */
    public void clear() {
        inkBuilder = Ink.builder();
        strokeBuilder = Ink.Stroke.builder();
        xJson = new StringBuilder("[");
        yJson = new StringBuilder("[");
        timeJson = new StringBuilder("[");
        xPoints = new StringBuilder("");
        yPoints = new StringBuilder("");
        InkSession s = session;
        if (s != null) {
            // A finished session is left as it is; only a running one gets its cancelled flag set.
            if (!s.finished.get()) {
                session.cancelled.set(true);
            }
        }
        if (listener != null) {
            ((DownloadUiListener) listener).clearResults();
        }
    }

    /**
     * Returns true at the first char in the CJK Unified, Compatibility or Extension A block: "a中"
     * is true at index 1, and "" or "abc" is false. Characters outside the Basic Multilingual
     * Plane are read as surrogate halves, which fall in none of the three blocks.
     */
    public boolean containsChinese(String input) {
        int i = 0;
        int length = input.length();

        while (i < length) {
            char ch = input.charAt(i);
            Character.UnicodeBlock block = Character.UnicodeBlock.of(ch);

            if (Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS.equals(block)
                    || Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS.equals(block)
                    || Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A.equals(block)) {
                return true;
            }

            i++;
        }

        return false;
    }

    /**
     * The UI side of recognition; each call in this document reaches it through a
     * DownloadUiListener cast.
     */
    public interface ResultListener {
        void clearResults();

        void showError(String error);

        void showResults(ArrayList<String> results);

        void onDownloadStatus(String status);

        void setLoading(boolean loading);
    }
}
