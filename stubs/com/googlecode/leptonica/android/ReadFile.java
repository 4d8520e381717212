// Stand-in for tess-two's com.googlecode.leptonica.android.ReadFile: a Pix from a Bitmap (a copy).
package com.googlecode.leptonica.android;

import android.graphics.Bitmap;
import android.util.Log;

public class ReadFile {
    private static final String LOG_TAG = ReadFile.class.getSimpleName();

    public static Pix readBitmap(Bitmap bmp) {
        if (bmp == null) {
            Log.e(LOG_TAG, "Bitmap must be non-null");
            return null;
        }
        if (bmp.getConfig() != Bitmap.Config.ARGB_8888) {
            Log.e(LOG_TAG, "Bitmap config must be ARGB_8888");
            return null;
        }
        return new Pix(bmp.copy(Bitmap.Config.ARGB_8888, false));
    }
}
