// Stand-in for com.bumptech.glide.load.Encoder (Glide is an AAR): writes data to a file. The
// options are the app's own copy of Glide's Options (app.options.Options).
package com.bumptech.glide.load;

import java.io.File;

import app.options.Options;

public interface Encoder<T> {
    boolean encode(T data, File file, Options options);
}
