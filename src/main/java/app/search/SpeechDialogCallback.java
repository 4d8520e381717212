package app.search;

import api.SpeechCallback;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Holds the fragment plus the sheet's status text, result list and microphone image, and is handed
 * to VoiceRecognizer.
 */
public class SpeechDialogCallback implements SpeechCallback {
    public final DictionaryFragment fragment;
    public final TextView statusText;
    public final ListView resultList;
    public final ImageView micImage;

    public SpeechDialogCallback(DictionaryFragment f, TextView tv, ListView lv, ImageView miv) {
        fragment = f;
        statusText = tv;
        resultList = lv;
        micImage = miv;
    }
}
