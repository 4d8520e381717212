/*
 * Reacts to the shade checkbox by showing a short toast and calling the page's shouldShowOutline
 * script with 'showOutline' when checked or 'hideOutline' when cleared. WebLoadCallback installs
 * it only after the stroke data loads, so before then the box has no effect.
 */
package app.worddetail2;

import android.widget.CompoundButton;
import android.widget.Toast;

import app.worddetail2.WritingGuideFragment.WebLoadCallback;
import com.jalrovik.hannomdict.R;

public class ShadeToggleListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    public final WebLoadCallback callback;

    public ShadeToggleListener(WebLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            Toast.makeText(callback.fragment.context, callback.fragment.getString(R.string.show_shade),
                    Toast.LENGTH_SHORT).show();
            callback.fragment.runScript("shouldShowOutline('showOutline')");
        } else {
            Toast.makeText(callback.fragment.context, callback.fragment.getString(R.string.hide_shade),
                    Toast.LENGTH_SHORT).show();
            callback.fragment.runScript("shouldShowOutline('hideOutline')");
        }
    }
}
