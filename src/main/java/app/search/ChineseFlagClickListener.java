/*
 * Handles a tap on the Chinese flag in the speech sheet. It records Chinese as the fragment's
 * language choice, restarts listening in "zh", and swaps the flag images so China shows red and
 * Vietnam shows black.
 */
package app.search;

import android.view.View;
import android.widget.ImageView;

import app.ui.VoiceRecognizer;
import com.jalrovik.hannomdict.R;

public class ChineseFlagClickListener implements View.OnClickListener {
    public final DictionaryFragment fragment;
    public final VoiceRecognizer speechHelper;
    public final ImageView cnFlag;
    public final ImageView vnFlag;

    public ChineseFlagClickListener(DictionaryFragment f, VoiceRecognizer sh, ImageView chineseFlag, ImageView vietnameseFlag) {
        fragment = f;
        speechHelper = sh;
        cnFlag = chineseFlag;
        vnFlag = vietnameseFlag;
    }

    @Override
    public void onClick(View view) {
        // Setting isChinese also makes later microphone taps in the same sheet listen in "zh".
        fragment.isChinese = true;
        speechHelper.startListening("zh");
        cnFlag.setImageResource(R.drawable.ic_country_china_red);
        vnFlag.setImageResource(R.drawable.ic_country_vietnam_black);
    }
}
