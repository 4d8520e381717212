/*
 * Wraps a DownloadRunnable as a FutureTask so the pools can order it in their priority queue,
 * cancel it and drop it from DownloadManager2's task list once it ends. Cancelling sets the
 * runnable's canceled flag, which stops its copy loop, and disposes its running request before the
 * normal FutureTask cancel runs.
 */
package app.download;

import android.util.Log;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class DownloadFutureTask<T> extends FutureTask<T> implements Comparable {

    public DownloadRunnable task;

    public DownloadFutureTask(Callable<T> callable) {
        super(callable);
    }


    public DownloadFutureTask(DownloadRunnable runnable, T result) {
        super(runnable, result);
        this.task = runnable;
    }

    /**
     * 取消任务
     */
    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        task.canceled = true;
        Disposable call = task.call;
        if (null != call && !call.isDisposed()) {
            task.call.dispose();
        }
        return super.cancel(mayInterruptIfRunning);
    }

    @Override
    public int compareTo(Object another) {
        DownloadFutureTask o = (DownloadFutureTask) another;
        // Sorts by the runnable's priority, so a higher-priority download leaves the queue first.
        return task instanceof Comparable ? task.compareTo(o.task) : -1;
    }

    @Override
    public void done() {
        Log.i("download","done");
        super.done();
        DownloadManager2.getInstance().tasks.remove(this);
    }
}
