/*
 * Holds the single download manager, reached through getInstance, which DownloadRunnable also uses
 * to get the shared service. It builds a Retrofit DownloadService and checks each request. Each
 * request becomes a DownloadTask inside a DownloadRunnable, goes to one of two priority-ordered
 * pools, and its future stays in a synchronized list until the future's done removes it.
 */
package app.download;

import android.text.TextUtils;

import okhttp3.OkHttpClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;

import adapter.RxCallAdapterFactory;

import app.listener.DownloadListener;

public class DownloadManager2 {

    public static volatile DownloadManager2 instance;

    public DownloadThreadPool largeFileExecutor;
    public DownloadThreadPool smallFileExecutor;
    public List<DownloadFutureTask> tasks;

    public DownloadService service;

    public DownloadManager2() {
        tasks = Collections.synchronizedList(new ArrayList<DownloadFutureTask>());
        // Each pool runs at most two downloads at once; the rest wait in its priority queue.
        largeFileExecutor = new DownloadThreadPool(2, 2,
                0L, TimeUnit.MILLISECONDS);
        smallFileExecutor = new DownloadThreadPool(2, 2,
                0L, TimeUnit.MILLISECONDS);
        try {
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            OkHttpClient client = clientBuilder.build();
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.client(client);
            // Each call passes its full address through the @Url parameter, which Retrofit
            // resolves against this base URL.
            builder.baseUrl("http://localhost");
            RxCallAdapterFactory adapterFactory = new RxCallAdapterFactory(null, false);
            builder.addCallAdapterFactory(adapterFactory);
            service = builder.build().create(DownloadService.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public DownloadFutureTask download(String url, String savePath, DownloadListener listener) {
        // TextUtils.isEmpty is true for null as well as an empty string, so either raises
        // NullPointerException before any task is built.
        if (TextUtils.isEmpty(url)) {
            throw new NullPointerException("download resource url can't be null");
        }
        if (TextUtils.isEmpty(savePath)) {
            throw new NullPointerException("save path can't be null");
        }

        DownloadTask task = new DownloadTask();
        task.priority = 0;
        task.resumable = true;
        task.tag = "default";
        task.url = url;
        task.path = savePath;
        // -1 marks the size as unknown until the first response fills it in; with this value the
        // size test below is false and the runnable goes to largeFileExecutor.
        task.totalSize = -1;
        task.listener = listener;
        DownloadRunnable runnable = new DownloadRunnable(task);
        // 已知大小且小于 10MB 的任务交给另一个线程池
        DownloadFutureTask future = task.totalSize > 0
                && task.totalSize < 10 * 1024 * 1024 ?
                smallFileExecutor.submit(runnable) : largeFileExecutor.submit(runnable);

        tasks.add(future);
        // A download that ended before it was listed ran done too early to leave the list.
        if (future.isDone()) {
            tasks.remove(future);
        }
        return future;
    }

    public static DownloadManager2 getInstance() {
        // Double-checked locking: the volatile field lets this unlocked check see a fully built
        // instance, and the check inside the lock stops two threads from each creating one.
        if (instance == null) {
            synchronized (DownloadManager2.class) {
                if (instance == null) {
                    instance = new DownloadManager2();
                }
            }
        }
        return instance;
    }
}
