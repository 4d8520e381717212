// Stand-in for Glide's com.bumptech.glide.RequestBuilder: into(ImageView) shows the placeholder,
// fetches the URL through OkHttp and decodes it with BitmapFactory on a background thread, then
// sets the bitmap on the main thread; when the fetch or the decode fails (or the model is null) it
// shows the error drawable. A newer request into the same view replaces an older one.
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ViewTarget;

import java.io.InputStream;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RequestBuilder<TranscodeType> {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final ExecutorService SOURCE_EXECUTOR = Executors.newFixedThreadPool(2);
    /** The request each view shows now; touched on the main thread only. */
    private static final Map<ImageView, Object> CURRENT = new WeakHashMap<>();

    private final String model;
    private int placeholderId;
    private int errorId;

    RequestBuilder(String model) {
        this.model = model;
    }

    public RequestBuilder<TranscodeType> placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    public RequestBuilder<TranscodeType> error(int resourceId) {
        errorId = resourceId;
        return this;
    }

    public ViewTarget<ImageView, TranscodeType> into(ImageView view) {
        // Glide throws when into is called off the main thread; this stub has no such check,
        // though CURRENT is only safe on the main thread.
        final Object request = new Object();
        CURRENT.put(view, request);
        if (placeholderId != 0) view.setImageResource(placeholderId);
        else view.setImageDrawable(null);
        SOURCE_EXECUTOR.execute(() -> {
            // The bitmap is decoded at full size, while Glide downsamples to the view's size by
            // default.
            Bitmap bitmap = model == null ? null : fetch(model);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (CURRENT.get(view) != request) return;
                CURRENT.remove(view);
                if (bitmap != null) view.setImageBitmap(bitmap);
                else if (errorId != 0) view.setImageResource(errorId);
                else if (placeholderId != 0) view.setImageResource(placeholderId);
            });
        });
        return new ViewTarget<>(view);
    }

    private static Bitmap fetch(String url) {
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) return null;
            try (InputStream in = response.body().byteStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            // Glide reports a load failure the same way: the error drawable.
            return null;
        }
    }
}
