/*
 * Broadcast receiver that turns connectivity broadcasts into ad visibility changes: a CONNECTED
 * network-info extra reports visible, and the no-connectivity flag reports hidden.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import api.AdVisibilityCallback;

public class NetworkChangeReceiver extends BroadcastReceiver {

    public AdVisibilityCallback callback;

    public NetworkChangeReceiver(AdVisibilityCallback cb) {
        callback = cb;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (intent.getExtras() != null) {
            NetworkInfo networkInfo = (NetworkInfo) intent.getExtras().get(ConnectivityManager.EXTRA_NETWORK_INFO);
            if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                callback.onVisibilityChanged(true);
            }
        }
        // This is checked separately from the block above, so a broadcast carrying both a
        // connected network and the no-connectivity flag calls the callback twice, first with true
        // and then with false.
        if (intent.getExtras() != null && intent.getExtras().getBoolean(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
            callback.onVisibilityChanged(false);
        }

    }

}
