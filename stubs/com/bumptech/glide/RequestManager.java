// Stand-in for Glide's com.bumptech.glide.RequestManager: starts a request for one model.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class RequestManager {
    final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    public RequestBuilder<Drawable> load(String string) {
        // The context is not passed on, so requests here ignore lifecycle, unlike Glide's.
        return new RequestBuilder<>(string);
    }
}
