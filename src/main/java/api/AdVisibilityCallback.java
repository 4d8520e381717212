/*
 * A single callback that passes network availability to whoever shows or hides the ad.
 */
package api;

/**
 * Told by NetworkChangeReceiver whether the network is up, so the banner ad is shown or hidden.
 */
public interface AdVisibilityCallback {

    void onVisibilityChanged(boolean isNetworkAvailable);
}
