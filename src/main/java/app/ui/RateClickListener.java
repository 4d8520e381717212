/*
 * Dialog button handler that records isRated, resets countOpenRate, then opens the app's store
 * page and finishes the activity.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.jalrovik.hannomdict.MainActivity;
import com.jalrovik.hannomdict.R;

public class RateClickListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public RateClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.settingsEditor = activity.settings.edit();
        activity.settingsEditor.putBoolean("isRated", true);
        activity.settingsEditor.putInt("countOpenRate", 0);
        // Settings are committed before any launch is tried, so they persist even if both launch
        // attempts throw.
        activity.settingsEditor.commit();
        try {
            Uri uri = Uri.parse(activity.getString(R.string.link_hannom_market));
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // NO_HISTORY keeps the store page out of the back stack, and NEW_DOCUMENT with
            // MULTIPLE_TASK opens it as a separate task.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            activity.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // Falls back to the web link, without the extra flags.
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(
                    activity.getResources().getString(R.string.link_hannom_google_play)));
            activity.startActivity(goToMarket);
        }
        // Reached only when one of the two launches succeeds; an exception from the fallback
        // launch skips finish.
        activity.finish();
    }
}
