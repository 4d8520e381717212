// Stand-in for ExoPlayer's com.google.android.exoplayer2.source.ProgressiveMediaSource: a media file
// read from start to end through a DataSource.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;

import java.io.IOException;

public final class ProgressiveMediaSource implements MediaSource {
    private final DataSource.Factory dataSourceFactory;
    private final Uri uri;

    public static final class Factory {
        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public ProgressiveMediaSource createMediaSource(Uri uri) {
            return new ProgressiveMediaSource(dataSourceFactory, uri);
        }
    }

    private ProgressiveMediaSource(DataSource.Factory dataSourceFactory, Uri uri) {
        this.dataSourceFactory = dataSourceFactory;
        this.uri = uri;
    }

    @Override
    public long load() throws IOException {
        DataSource dataSource = dataSourceFactory.createDataSource();
        try {
            dataSource.open(uri);
            byte[] buffer = new byte[8192];
            long total = 0;
            // The bytes are only counted and then dropped, never kept or parsed, unlike ExoPlayer,
            // which extracts media samples from them.
            for (int n; (n = dataSource.read(buffer, 0, buffer.length)) != -1; ) total += n;
            return total;
        } finally {
            dataSource.close();
        }
    }
}
