// Stand-in for tess-two's com.googlecode.leptonica.android.WriteFile: a Bitmap from a Pix (a copy).
package com.googlecode.leptonica.android;

import android.graphics.Bitmap;

public class WriteFile {
    public static Bitmap writeBitmap(Pix pixs) {
        if (pixs == null) throw new IllegalArgumentException("Source pix must be non-null");
        return pixs.getWidth() > 0 ? pixs.bitmap.copy(Bitmap.Config.ARGB_8888, false) : null;
    }
}
