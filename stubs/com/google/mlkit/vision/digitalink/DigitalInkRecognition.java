// Stand-in for ML Kit's com.google.mlkit.vision.digitalink.DigitalInkRecognition: the recognizer
// factory.
package com.google.mlkit.vision.digitalink;

public final class DigitalInkRecognition {
    private DigitalInkRecognition() {
    }

    public static DigitalInkRecognizer getClient(DigitalInkRecognizerOptions options) {
        return new DigitalInkRecognizer(options.model);
    }
}
