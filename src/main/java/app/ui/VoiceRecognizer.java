/*
 * Runs the platform speech recognizer in Chinese or Vietnamese and reports its progress to a
 * SpeechView. The constructor builds one recognition intent per language and registers this object
 * as the recognizer's listener. startListening picks the intent and remembers a language label,
 * which onReadyForSpeech then shows. Errors become a short English message for showNoResult, and
 * final results go to showResult as a list of candidate strings; the other callbacks do nothing.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import com.jalrovik.hannomdict.R;

import api.SpeechView;

import java.util.ArrayList;

public class VoiceRecognizer implements RecognitionListener {

    public SpeechView view;
    public Context context;
    /**
     * The two prebuilt intents differ only in the language tag, zh or vi-VN.
     */
    public Intent zhIntent, viIntent;
    public SpeechRecognizer recognizer;
    /**
     * Set by startListening and read by onReadyForSpeech, so it names the language of the latest
     * request.
     */
    public String languageLabel;

    public VoiceRecognizer(Context context, SpeechView view) {
        this.view = view;
        this.context = context;
        zhIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        zhIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        zhIntent.putExtra(RecognizerIntent.EXTRA_WEB_SEARCH_ONLY, "false");
        zhIntent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_MINIMUM_LENGTH_MILLIS, "3000");
        zhIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, this.context.getPackageName());
        zhIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh");
        zhIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, "zh");
        zhIntent.putExtra(RecognizerIntent.EXTRA_ONLY_RETURN_LANGUAGE_PREFERENCE, "zh");
        // Only final results are requested, and onPartialResults does nothing with any that
        // arrive.
        zhIntent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, false);

        viIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        viIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        viIntent.putExtra(RecognizerIntent.EXTRA_WEB_SEARCH_ONLY, "false");
        viIntent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_MINIMUM_LENGTH_MILLIS, "3000");
        viIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, this.context.getPackageName());
        viIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "vi-VN");
        viIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, "vi-VN");
        viIntent.putExtra(RecognizerIntent.EXTRA_ONLY_RETURN_LANGUAGE_PREFERENCE, "vi-VN");
        viIntent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, false);

        // Created once per instance; both languages share this recognizer and this listener.
        recognizer = SpeechRecognizer.createSpeechRecognizer(this.context);
        recognizer.setRecognitionListener(this);
    }

    public void startListening(String language) {
        // Any language other than exactly "zh" uses the Vietnamese intent; for example, "zh-CN"
        // gets Vietnamese recognition.
        if (language.equals("zh")) {
            recognizer.startListening(zhIntent);
            languageLabel = context.getString(R.string.chinese);
        } else {
            recognizer.startListening(viIntent);
            languageLabel = context.getString(R.string.tiengviet);
        }
    }

    @Override
    public void onReadyForSpeech(Bundle bundle) {
        view.showLoading(languageLabel);
    }

    @Override
    public void onBeginningOfSpeech() {

    }

    @Override
    public void onRmsChanged(float rmsdB) {

    }

    @Override
    public void onBufferReceived(byte[] buffer) {

    }

    @Override
    public void onEndOfSpeech() {

    }

    @Override
    public void onError(int error) {
        String errorMessage;
        // Each listed SpeechRecognizer error code maps to a fixed English message, and any code
        // not listed gets the generic message.
        switch (error) {
            case SpeechRecognizer.ERROR_CLIENT:
                errorMessage = "Client error";
                break;
            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                errorMessage = "Network timeout";
                break;
            case SpeechRecognizer.ERROR_NETWORK:
                errorMessage = "Network error";
                break;
            case SpeechRecognizer.ERROR_AUDIO:
                errorMessage = "Audio error";
                break;
            case SpeechRecognizer.ERROR_SERVER:
                errorMessage = "Server error";
                break;
            case SpeechRecognizer.ERROR_NO_MATCH:
                errorMessage = "No match";
                break;
            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                errorMessage = "No speech input";
                break;
            case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                errorMessage = "Insufficient permissions";
                break;
            case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                errorMessage = "Speech Recognizer is busy";
                break;
            default:
                errorMessage = "Speech Recognizer cannot understand you";
        }
        // Every error, including no match and speech timeout, is reported through showNoResult
        // rather than showResult.
        view.showNoResult(errorMessage);
    }

    @Override
    public void onResults(Bundle bundle) {
        // The list holds candidate transcriptions in the recognizer's order and is passed on
        // unchanged; it is null if the bundle lacks the key.
        ArrayList<String> matches = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        view.showResult(matches);
    }

    @Override
    public void onPartialResults(Bundle bundle) {

    }

    @Override
    public void onEvent(int i, Bundle bundle) {

    }
}
