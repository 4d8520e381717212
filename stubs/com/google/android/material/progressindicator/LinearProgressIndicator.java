// Stand-in for com.google.android.material.progressindicator.LinearProgressIndicator (Material
// Components, an AAR that Maven cannot put on a class path): android's horizontal ProgressBar,
// determinate, 0 to 100.
package com.google.android.material.progressindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class LinearProgressIndicator extends ProgressBar {
    public LinearProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
