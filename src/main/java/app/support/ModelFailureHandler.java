/*
 * Serves as both a Play services task step and a failure listener for handwriting model downloads.
 * As a step, then() turns the set of downloaded models into a set of language tags. As a listener,
 * onFailure only logs the failure.
 */
package app.support;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.digitalink.DigitalInkRecognitionModel;

import java.util.HashSet;
import java.util.Set;

/**
 * Turns the downloaded handwriting models into their language tags, which ResultCallback looks
 * up, and reports a model download that failed.
 */
public final class ModelFailureHandler implements SuccessContinuation<Set<DigitalInkRecognitionModel>, Set<String>>, OnFailureListener {
    /**
     * It keeps no state, so this one shared instance serves every chain.
     */
    public static final ModelFailureHandler INSTANCE = new ModelFailureHandler();

    @Override
    public Task<Set<String>> then(Set<DigitalInkRecognitionModel> models) {
        // Models that share a tag collapse into one entry, and no models give an empty set.
        Set<String> tags = new HashSet<>();
        for (DigitalInkRecognitionModel model : models) {
            tags.add(model.getModelIdentifier().getLanguageTag());
        }
        // The result is wrapped in a task that is already complete, so the chain goes on at once.
        return Tasks.forResult(tags);
    }

    @Override
    public void onFailure(Exception e) {
        // Only logged: the exception is not rethrown and the caller is not notified.
        Log.e("MLKD.ModelManager", "Error while downloading a model: " + e);
    }
}
