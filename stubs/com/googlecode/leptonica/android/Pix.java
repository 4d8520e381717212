// Stand-in for tess-two's com.googlecode.leptonica.android.Pix (an AAR with native Leptonica):
// the image is held as an android.graphics.Bitmap instead of a native PIX.
package com.googlecode.leptonica.android;

import android.graphics.Bitmap;

public class Pix {
    Bitmap bitmap;
    private boolean recycled;

    Pix(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getWidth() {
        if (recycled) throw new IllegalStateException();
        return bitmap.getWidth();
    }

    public int getHeight() {
        if (recycled) throw new IllegalStateException();
        return bitmap.getHeight();
    }

    public void recycle() {
        if (!recycled) {
            bitmap = null;
            recycled = true;
        }
    }
}
