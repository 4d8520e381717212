/*
 * Base class for one download's progress, success and failure callbacks.
 */
package app.listener;

import app.download.DownloadTask;

/**
 * Callbacks of one download. They run on the download thread, not on the main thread.
 */
public abstract class DownloadListener {

    /**
     * Set once by the subclass's constructor; nothing in this class reads it.
     */
    public final int kind;

    public DownloadListener(int kind) {
        this.kind = kind;
    }

    public abstract void onProgress(DownloadTask task, long speed);

    public abstract void onComplete(DownloadTask task);

    public abstract void onError(DownloadTask task, Throwable error);
}
