// Stand-in for Glide's com.bumptech.glide.Glide (an AAR): with(...) gives the RequestManager that
// loads URLs into ImageViews (see RequestBuilder). No caches, transformations or other models.
package com.bumptech.glide;

import android.content.Context;

public final class Glide {
    private Glide() {
    }

    public static RequestManager with(Context context) {
        // A new RequestManager comes with each call, while Glide reuses one per lifecycle.
        return new RequestManager(context);
    }
}
