// Stand-in for com.bumptech.glide.load.Transformation (Glide is an AAR): turns a resource into
// another of the same type.
package com.bumptech.glide.load;

import android.content.Context;

import com.bumptech.glide.load.engine.Resource;

public interface Transformation<T> extends Key {
    Resource<T> transform(Context context, Resource<T> resource, int outWidth, int outHeight);
}
