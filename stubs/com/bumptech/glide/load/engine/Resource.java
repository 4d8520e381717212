// Stand-in for com.bumptech.glide.load.engine.Resource (Glide is an AAR): a loaded resource.
package com.bumptech.glide.load.engine;

public interface Resource<Z> {
    Class<Z> getResourceClass();

    Z get();

    int getSize();

    void recycle();
}
