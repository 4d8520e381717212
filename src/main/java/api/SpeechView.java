/*
 * Three outcomes of one voice-recognition attempt, reported to the screen that shows them.
 */
package api;

import java.util.ArrayList;

/**
 * What VoiceRecognizer reports to the voice sheet: listening has started in a language, no result
 * came (with the reason), or the recognized phrases.
 */
public interface SpeechView {
    void showLoading(String language);

    void showNoResult(String message);

    void showResult(ArrayList<String> results);
}
