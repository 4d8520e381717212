// Stand-in for ExoPlayer's com.google.android.exoplayer2.SimpleExoPlayer (2.11 API; an AAR). Plain:
// prepare() loads the media source on a background thread; when its bytes come the player is
// READY, otherwise it reports an ExoPlaybackException. Nothing is decoded or heard: a READY player
// with playWhenReady set counts as playing. Listeners are called on the Looper of the thread that
// built the player, as ExoPlayer does.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.MediaSource;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements Player {
    private final Handler handler;
    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private int preparation;

    public static final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer(context);
        }
    }

    protected SimpleExoPlayer(Context context) {
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void prepare(MediaSource mediaSource) {
        final int current = ++preparation;
        setState(STATE_BUFFERING);
        for (EventListener l : listeners) l.onLoadingChanged(true);
        new Thread(() -> {
            IOException failure = null;
            try {
                if (mediaSource.load() <= 0) failure = new IOException("No media data");
            } catch (IOException e) {
                failure = e;
            }
            final IOException error = failure;
            handler.post(() -> {
                // A newer prepare() replaces this one.
                if (current != preparation) return;
                for (EventListener l : listeners) l.onLoadingChanged(false);
                if (error == null) {
                    setState(STATE_READY);
                } else {
                    ExoPlaybackException e = ExoPlaybackException.createForSource(error);
                    for (EventListener l : listeners) l.onPlayerError(e);
                    setState(STATE_IDLE);
                }
            });
        }, "SimpleExoPlayer:Loader").start();
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) return;
        this.playWhenReady = playWhenReady;
        for (EventListener l : listeners) l.onPlayerStateChanged(playWhenReady, playbackState);
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public boolean isPlaying() {
        return playWhenReady && playbackState == STATE_READY;
    }

    /**
     * Every positionMs is ignored and no listener is called, unlike ExoPlayer, which moves
     * playback to that position and reports the seek.
     */
    @Override
    public void seekTo(long positionMs) {
        // Nothing plays, so every position is the start.
    }

    private void setState(int state) {
        if (playbackState == state) return;
        playbackState = state;
        for (EventListener l : listeners) l.onPlayerStateChanged(playWhenReady, state);
    }
}
