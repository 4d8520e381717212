/*
 * Handles a tap on the sheet's microphone by listening again in the language the flags last chose:
 * "zh" when fragment.isChinese is true, otherwise "vi-VN".
 */
package app.search;

import android.view.View;

import app.ui.VoiceRecognizer;

public class ChineseLanguageClickListener implements View.OnClickListener {
    public final DictionaryFragment fragment;
    public final VoiceRecognizer speechHelper;

    public ChineseLanguageClickListener(DictionaryFragment f, VoiceRecognizer sh) {
        fragment = f;
        speechHelper = sh;
    }

    @Override
    public void onClick(View view) {
        if (fragment.isChinese)
            speechHelper.startListening("zh");
        else
            speechHelper.startListening("vi-VN");
    }
}
