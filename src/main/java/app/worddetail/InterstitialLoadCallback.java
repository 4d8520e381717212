/*
 * Handles the result of the interstitial load that HanVietDetailFragment starts when online with
 * the flag set. On success it clears the flag with a synchronous commit, then shows the ad on the
 * fragment's activity; a failed load leaves the flag set.
 */
package app.worddetail;

import android.content.SharedPreferences;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final HanVietDetailFragment fragment;

    public InterstitialLoadCallback(HanVietDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        SharedPreferences.Editor editor = fragment.prefs.edit();
        editor.putBoolean("isShowFullAds", false);
        editor.commit();
        interstitialAd.show(fragment.getActivity());
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
