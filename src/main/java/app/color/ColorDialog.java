/*
 * Builds a titleless dialog around a view built elsewhere, bound to the given activity.
 */
package app.color;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

/**
 * The window of the colour picker, showing its palette view.
 */
public class ColorDialog extends Dialog {

    public ColorDialog(Activity activity, View content) {
        super(activity);
        // The Android window rules require the title feature to be requested before content is
        // set, hence this order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(content);
    }
}
