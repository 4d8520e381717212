// Stand-in for com.google.android.gms.ads.AdView (Play services ads, an AAR that Maven cannot put
// on a class path; the ad service is not rebuilt): an empty banner; loadAd reaches no server and the
// banner stays empty, as when no ad is served.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }
}
