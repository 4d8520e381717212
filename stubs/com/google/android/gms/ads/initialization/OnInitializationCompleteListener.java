// Stand-in for com.google.android.gms.ads.initialization.OnInitializationCompleteListener (Play
// services ads, an AAR that Maven cannot put on a class path).
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
