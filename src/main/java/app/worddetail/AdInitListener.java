/*
 * Completion callback for the mobile ads initialization started by HanVietDetailFragment; it
 * ignores both the fragment passed in and the status.
 */
package app.worddetail;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class AdInitListener implements OnInitializationCompleteListener {
    public AdInitListener(HanVietDetailFragment hanVietDetailFragment) {
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
