// Stand-in for ExoPlayer's com.google.android.exoplayer2.upstream.DefaultDataSourceFactory: its data
// sources fetch http(s) URIs through OkHttp (with the given user agent) and read file and other
// content URIs through the context's ContentResolver.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class DefaultDataSourceFactory implements DataSource.Factory {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Context context;
    private final String userAgent;

    public DefaultDataSourceFactory(Context context, String userAgent) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.userAgent = userAgent;
    }

    @Override
    public DataSource createDataSource() {
        return new DataSource() {
            private Uri uri;
            private Response response;
            private InputStream in;

            @Override
            public long open(Uri uri) throws IOException {
                this.uri = uri;
                String scheme = uri.getScheme();
                if ("http".equals(scheme) || "https".equals(scheme)) {
                    Request request = new Request.Builder().url(uri.toString()).header("User-Agent", userAgent).build();
                    response = CLIENT.newCall(request).execute();
                    if (!response.isSuccessful()) {
                        int code = response.code();
                        response.close();
                        response = null;
                        // This throws a plain IOException with the code only in its message,
                        // unlike ExoPlayer, which throws an InvalidResponseCodeException that
                        // carries the response code.
                        throw new IOException("Response code: " + code);
                    }
                    in = response.body().byteStream();
                    return response.body().contentLength();
                }
                in = context.getContentResolver().openInputStream(uri);
                if (in == null) throw new IOException("Cannot open " + uri);
                // Non-http URIs always give -1, even files of known size, while ExoPlayer's file
                // and content sources report the length when they can.
                return -1;
            }

            @Override
            public int read(byte[] buffer, int offset, int readLength) throws IOException {
                return in.read(buffer, offset, readLength);
            }

            @Override
            public Uri getUri() {
                return uri;
            }

            @Override
            public void close() throws IOException {
                try {
                    if (in != null) in.close();
                } finally {
                    if (response != null) response.close();
                    in = null;
                    response = null;
                }
            }
        };
    }
}
