// Stand-in for CameraView's com.otaliastudios.cameraview.BitmapCallback (an AAR): receives a
// decoded picture on the main thread.
package com.otaliastudios.cameraview;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapReady(Bitmap bitmap);
}
