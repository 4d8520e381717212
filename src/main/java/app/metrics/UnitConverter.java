/*
 * Converts dp sizes to pixels for a device's screen density.
 */
package app.metrics;

import android.content.Context;
import android.util.TypedValue;

/**
 * Converts density-independent pixels to screen pixels for the settings dialogs.
 */
public class UnitConverter {

    public static int dpToPx(float dp, Context context) {
        // The result is rounded to the nearest pixel; for example, 10 dp at density 2.625 is 26.25
        // and becomes 26.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
