/*
 * A fixed-size executor whose waiting tasks sit in a PriorityBlockingQueue; every submit method
 * returns a DownloadFutureTask, so queued downloads are ordered by compareTo and can be cancelled
 * through their runnable.
 */
package app.download;

import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DownloadThreadPool extends ThreadPoolExecutor{


    @Override
    public <T> DownloadFutureTask<T> newTaskFor(Runnable runnable, T value) {
        // Only DownloadRunnable is accepted; any other Runnable fails this cast with
        // ClassCastException.
        return new DownloadFutureTask<T>((DownloadRunnable) runnable, value);
    }

    /**
     * @param runnable the submitted Runnable
     */
    @Override
    public DownloadFutureTask<?> submit(Runnable runnable) {
        Objects.requireNonNull(runnable);
        DownloadFutureTask<Void> ftask = newTaskFor(runnable, null);
        execute(ftask);
        return ftask;
    }

    @Override
    public RunnableFuture newTaskFor(Callable callable) {
        // Callable tasks get no DownloadRunnable, so their task field stays null.
        return new DownloadFutureTask(callable);
    }

    @Override
    public Future submit(Runnable runnable, Object result) {
        Objects.requireNonNull(runnable);
        DownloadFutureTask ftask = newTaskFor(runnable, result);
        execute(ftask);
        return ftask;
    }

    @Override
    public Future submit(Callable callable) {
        Objects.requireNonNull(callable);
        DownloadFutureTask ftask = new DownloadFutureTask(callable);
        execute(ftask);
        return ftask;
    }

    public DownloadThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit) {
        // The queue has no bound, so with equal core and maximum sizes no extra threads start and
        // extra tasks wait in priority order.
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, new PriorityBlockingQueue());
    }
}
