/*
 * Holds the digital ink model and recognizer, both null until assigned, along with the
 * RemoteModelManager used to check and list downloaded models.
 */
package handwriting;

import com.google.mlkit.common.model.RemoteModelManager;
import com.google.mlkit.vision.digitalink.DigitalInkRecognitionModel;
import com.google.mlkit.vision.digitalink.DigitalInkRecognizer;

public class InkModelHolder {
    public DigitalInkRecognitionModel model;
    public DigitalInkRecognizer recognizer;
    public final RemoteModelManager modelManager = RemoteModelManager.getInstance();
}
