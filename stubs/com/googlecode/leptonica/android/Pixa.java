// Stand-in for tess-two's com.googlecode.leptonica.android.Pixa: a list of images and their boxes,
// kept in Java instead of a native PIXA.
package com.googlecode.leptonica.android;

import android.graphics.Rect;

import java.util.ArrayList;

public class Pixa {
    private final ArrayList<Pix> pixs = new ArrayList<>();
    private final ArrayList<Box> boxes = new ArrayList<>();
    private final int width;
    private final int height;
    private boolean recycled;

    private Pixa(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static Pixa createPixa(int size, int width, int height) {
        return new Pixa(width, height);
    }

    /** mode (L_INSERT, L_COPY, L_CLONE) only matters to native memory; every mode keeps the pix. */
    public boolean add(Pix pix, Box box, int mode) {
        if (recycled) throw new IllegalStateException();
        pixs.add(pix);
        boxes.add(box);
        return true;
    }

    public int size() {
        if (recycled) throw new IllegalStateException();
        return boxes.size();
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Rect getBoxRect(int index) {
        if (recycled) throw new IllegalStateException();
        return boxes.get(index).getRect();
    }

    public boolean getBoxGeometry(int index, int[] dimensions) {
        if (recycled) throw new IllegalStateException();
        return boxes.get(index).getGeometry(dimensions);
    }

    public ArrayList<Rect> getBoxRects() {
        ArrayList<Rect> rects = new ArrayList<>(size());
        for (int i = 0; i < boxes.size(); i++) rects.add(getBoxRect(i));
        return rects;
    }

    /**
     * Every added Pix is recycled, whatever mode it was added with, while in tess-two a Pix added
     * by L_COPY or L_CLONE stays usable after its Pixa is recycled.
     */
    public void recycle() {
        if (!recycled) {
            for (Pix pix : pixs) if (pix != null) pix.recycle();
            pixs.clear();
            boxes.clear();
            recycled = true;
        }
    }
}
