/*
 * Handles a tap on the Vietnamese flag in the speech sheet. It records Vietnamese as the
 * fragment's language choice, restarts listening in "vi-VN", and swaps the flag images so Vietnam
 * shows red and China shows black.
 */
package app.search;

import android.view.View;
import android.widget.ImageView;

import app.ui.VoiceRecognizer;
import com.jalrovik.hannomdict.R;

public class VietnameseFlagClickListener implements View.OnClickListener {
    public final DictionaryFragment fragment;
    public final VoiceRecognizer speechHelper;
    public final ImageView cnFlag;
    public final ImageView vnFlag;

    public VietnameseFlagClickListener(DictionaryFragment f, VoiceRecognizer sh, ImageView chineseFlag, ImageView vietnameseFlag) {
        fragment = f;
        speechHelper = sh;
        cnFlag = chineseFlag;
        vnFlag = vietnameseFlag;
    }

    @Override
    public void onClick(View view) {
        // Clearing isChinese also makes later microphone taps in the same sheet listen in "vi-VN".
        fragment.isChinese = false;
        speechHelper.startListening("vi-VN");
        cnFlag.setImageResource(R.drawable.ic_country_china_black);
        vnFlag.setImageResource(R.drawable.ic_country_vietnam_red);
    }
}
