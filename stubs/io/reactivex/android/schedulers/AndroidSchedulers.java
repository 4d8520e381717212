// Stand-in for RxAndroid's io.reactivex.android.schedulers.AndroidSchedulers (RxJava 2; an AAR
// that Maven cannot put on a class path): mainThread() runs work on the main Looper through a
// Handler, delayed work with postDelayed; disposing a task or its worker removes what is pending.
package io.reactivex.android.schedulers;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.TimeUnit;

public final class AndroidSchedulers {
    private static final Scheduler MAIN_THREAD = new MainScheduler(new Handler(Looper.getMainLooper()));

    private AndroidSchedulers() {
    }

    public static Scheduler mainThread() {
        return MAIN_THREAD;
    }

    static final class MainScheduler extends Scheduler {
        final Handler handler;

        MainScheduler(Handler handler) {
            this.handler = handler;
        }

        @Override
        public Worker createWorker() {
            return new MainWorker(handler);
        }
    }

    static final class MainWorker extends Scheduler.Worker {
        final Handler handler;
        final CompositeDisposable tasks = new CompositeDisposable();

        MainWorker(Handler handler) {
            this.handler = handler;
        }

        @Override
        public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            Task task = new Task(this, RxJavaPlugins.onSchedule(run));
            // A worker that is already disposed disposes the task at once and posts nothing.
            if (tasks.add(task)) handler.postDelayed(task, Math.max(0L, unit.toMillis(delay)));
            return task;
        }

        @Override
        public void dispose() {
            tasks.dispose();
        }

        @Override
        public boolean isDisposed() {
            return tasks.isDisposed();
        }
    }

    static final class Task implements Runnable, Disposable {
        final MainWorker worker;
        final Runnable run;
        volatile boolean disposed;

        Task(MainWorker worker, Runnable run) {
            this.worker = worker;
            this.run = run;
        }

        @Override
        public void run() {
            if (disposed) return;
            worker.tasks.delete(this);
            try {
                run.run();
            } catch (Throwable t) {
                RxJavaPlugins.onError(t);
            }
        }

        @Override
        public void dispose() {
            disposed = true;
            worker.handler.removeCallbacks(this);
            worker.tasks.delete(this);
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }
}
