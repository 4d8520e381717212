// Stand-in for com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback (Play services
// ads, an AAR that Maven cannot put on a class path): told how a load ended.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
