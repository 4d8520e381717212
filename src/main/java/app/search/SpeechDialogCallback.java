/*
 * Sends a VoiceRecognizer's status and results into the speech sheet built by DictionaryFragment.
 * Loading and no-result messages replace the status text, and result phrases are copied into the
 * fragment's voiceResults and shown one per row.
 */
package app.search;

import api.SpeechView;

import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class SpeechDialogCallback implements SpeechView {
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

    @Override
    public void showLoading(String language) {
        statusText.setText(language);
    }

    @Override
    public void showNoResult(String message) {
        statusText.setText(message);
    }

    /**
     * The rows and fragment.voiceResults hold the same phrases in the same order, so
     * SpeechResultClickListener finds the tapped phrase by its row.
     */
    @Override
    public void showResult(ArrayList<String> results) {
        fragment.voiceResults.clear();
        // A null list leaves voiceResults empty, so the sheet shows no rows even if an earlier
        // call listed three phrases.
        if (results != null) fragment.voiceResults.addAll(results);
        resultList.setAdapter(new ArrayAdapter<>(resultList.getContext(), android.R.layout.simple_list_item_1, fragment.voiceResults));
    }
}
