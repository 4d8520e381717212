// Stand-in for ML Kit's com.google.mlkit.vision.digitalink.DigitalInkRecognizer (on-device
// handwriting recognition, not rebuilt). Plain: it fails while its model is not downloaded, as ML
// Kit does, and otherwise finds no candidate for any ink.
package com.google.mlkit.vision.digitalink;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.common.model.RemoteModelManager;

import java.io.Closeable;
import java.util.Collections;

public class DigitalInkRecognizer implements Closeable {
    private final DigitalInkRecognitionModel model;
    private boolean closed;

    DigitalInkRecognizer(DigitalInkRecognitionModel model) {
        this.model = model;
    }

    public Task<RecognitionResult> recognize(Ink ink) {
        TaskCompletionSource<RecognitionResult> result = new TaskCompletionSource<>();
        RemoteModelManager.getInstance().isModelDownloaded(model).addOnSuccessListener(downloaded -> {
            if (closed) {
                result.setException(new MlKitException("The recognizer is closed", MlKitException.FAILED_PRECONDITION));
            } else if (!downloaded) {
                result.setException(new MlKitException("The model is not downloaded", MlKitException.FAILED_PRECONDITION));
            } else {
                result.setResult(new RecognitionResult(Collections.emptyList()));
            }
        });
        return result.getTask();
    }

    @Override
    public void close() {
        closed = true;
    }
}
