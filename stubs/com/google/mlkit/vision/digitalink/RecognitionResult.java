// Stand-in for ML Kit's com.google.mlkit.vision.digitalink.RecognitionResult: the candidates of one
// recognition, best first.
package com.google.mlkit.vision.digitalink;

import java.util.List;

public class RecognitionResult {
    private final List<RecognitionCandidate> candidates;

    RecognitionResult(List<RecognitionCandidate> candidates) {
        this.candidates = candidates;
    }

    public List<RecognitionCandidate> getCandidates() {
        return candidates;
    }
}
