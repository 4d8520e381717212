// Stand-in for tess-two's com.googlecode.leptonica.android.Box: one rectangle (x, y, w, h).
package com.googlecode.leptonica.android;

import android.graphics.Rect;

public class Box {
    private final int[] geometry;

    public Box(int x, int y, int w, int h) {
        if (x < 0 || y < 0 || w < 0 || h < 0) throw new IllegalArgumentException("All box dimensions must be non-negative");
        geometry = new int[]{x, y, w, h};
    }

    public Rect getRect() {
        return new Rect(geometry[0], geometry[1], geometry[0] + geometry[2], geometry[1] + geometry[3]);
    }

    public boolean getGeometry(int[] dimensions) {
        if (dimensions.length < 4) throw new IllegalArgumentException("Geometry array must be at least 4 elements long");
        System.arraycopy(geometry, 0, dimensions, 0, 4);
        return true;
    }
}
