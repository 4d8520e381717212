/*
 * Dialog button handler that sets isNeverAskAgain and resets countOpenRate to 0 in one synchronous
 * write, then dismisses the dialog and finishes the activity.
 */
package app.ui;

import android.content.DialogInterface;

import com.jalrovik.hannomdict.MainActivity;

public class NeverAskAgainListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public NeverAskAgainListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.settingsEditor = activity.settings.edit();
        activity.settingsEditor.putBoolean("isNeverAskAgain", true);
        activity.settingsEditor.putInt("countOpenRate", 0);
        // commit writes both values before finish runs.
        activity.settingsEditor.commit();
        dialog.dismiss();
        activity.finish();
    }
}
