/*
 * Holds one download's settings and progress, shared by DownloadManager2, DownloadRunnable and the
 * listener.
 */
package app.download;

import app.listener.DownloadListener;

public class DownloadTask {
    public int priority;
    public boolean resumable;
    public String tag;
    public String url;
    public String path;
    public long downloadedSize;
    /**
     * A value of -1 or 0 marks an unknown size, which the first response fills in.
     */
    public long totalSize;

    public DownloadListener listener;

    public DownloadTask() {
        priority = 0;
        resumable = false;
    }

    @Override
    public String toString() {
        return "DownloadTask{" +
                "priority=" + priority +
                ", mTag='" + tag + '\'' +
                ", mDownloadedSize=" + downloadedSize +
                ", mTotalSize=" + totalSize +
                '}';
    }
}
