/*
 * Ties one recognition run to its recognizer and ink, using atomic flags that let other threads
 * mark the run cancelled and check whether it finished; candidates starts as an empty list.
 */
package handwriting;

import com.google.mlkit.vision.digitalink.DigitalInkRecognizer;
import com.google.mlkit.vision.digitalink.Ink;
import com.google.mlkit.vision.digitalink.RecognitionCandidate;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class InkSession {
    public final DigitalInkRecognizer recognizer;
    public final Ink ink;
    public List<RecognitionCandidate> candidates;
    /**
     * Set by clear() and by the next recognition only while finished is still false.
     */
    public final AtomicBoolean cancelled;
    public final AtomicBoolean finished;

    public InkSession(DigitalInkRecognizer recognizer, Ink ink) {
        this.recognizer = recognizer;
        this.ink = ink;
        candidates = new ArrayList<>();
        cancelled = new AtomicBoolean(false);
        finished = new AtomicBoolean(false);
    }
}
