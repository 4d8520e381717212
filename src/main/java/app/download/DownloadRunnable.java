/*
 * Runs one download on a pool thread as an RxJava chain. A filter prepares the target file, sets
 * the resume offset and checks free space. A Retrofit request then asks for the bytes from that
 * offset, RetryCounter handles retries, and the subscriber streams the body into the file while
 * reporting progress. The subscription handle is kept in call so DownloadFutureTask.cancel can
 * dispose it, and the canceled flag stops the copy loop.
 */
package app.download;

import android.os.StatFs;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import io.reactivex.internal.functions.Functions;

import okhttp3.ResponseBody;

import io.reactivex.Observable;

import app.listener.DownloadListener;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class DownloadRunnable implements Runnable, Comparable{
    public DownloadTask task;
    public DownloadListener listener;
    /**
     * Volatile because cancel sets it from another thread while the copy loop reads it on the
     * download thread.
     */
    public volatile boolean canceled = false;

    /**
     * Set on subscribe by doOnLifecycle; DownloadFutureTask.cancel disposes it to end the request.
     */
    public Disposable call;

    public DownloadRunnable(DownloadTask task) {
        this.task = task;
     // Copied once here; onProgress reads task.listener instead, the other callbacks read this
     // field.
     listener = task.listener;
    }

    @Override
    public void run() {
        DownloadTask source = task;
        Objects.requireNonNull(source, "item is null");
        Observable taskSource = Observable.just(source);
        // Runs before the request: when it returns false the chain ends with no request, and the
        // listener has already had onError.
        Predicate spaceCheck = new Predicate() {
                    @Override
                    public boolean test(Object item)
                            throws IOException {
                        DownloadTask downloadTask = (DownloadTask) item;
                        //设置保存路径
                        File file = new File(task.path);
                        File parent = file.getParentFile();
                        // Creates missing parent directories so createNewFile below can succeed.
                        if (!parent.exists()) {
                            parent.mkdirs();
                        }

                        //判断路径文件是否存在，没有则创建，有则设置已下载的大小
                        if (!file.exists()) {
                            file.createNewFile();
                        } else {
                            //如果未设置该文件支持断点续传，则从头下载覆盖原文件
                            if (!task.resumable) {
                                // Without resume the offset is 0, so the write below starts over
                                // the old bytes from the start of the file.
                                task.downloadedSize = 0;
                            } else {
                                //获取已下载的大小
                                RandomAccessFile randomFile = new RandomAccessFile(file, "rw");
                                // With resume on, the file length becomes the offset: a 5000-byte
                                // partial file makes the request ask for bytes=5000-.
                                task.downloadedSize = randomFile.length();
                                randomFile.close();
                            }
                        }
                        String savePath = new File(downloadTask.path)
                                .getParent();
                        // While totalSize is still -1, the comparison below holds for any measured
                        // space, so here the check fails only when the directory is missing.
                        long materialSize = downloadTask.totalSize;

                        //空间是否足够
                        boolean enough = false;
                        File avaliableSpaceFile = new File(savePath);
                        // Uses the free space and keeps 20% headroom: 100 free blocks of 4096 bytes
                        // allow up to 327680 bytes.
                        if (avaliableSpaceFile.exists()) {
                            long availableSpace = -1L;
                            try {
                                StatFs stat = new StatFs(avaliableSpaceFile.getPath());
                                availableSpace = stat.getBlockSizeLong()
                                        * stat.getAvailableBlocksLong();
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                            //空间是否足够
                            enough = availableSpace * 0.8f >= materialSize;
                        }
                        if (!enough) {
                            // The error message reports the free space that the check above used.
                            long availableSpace = -1L;
                            File sdcardDir = new File(savePath);
                            try {
                                StatFs sf = new StatFs(sdcardDir.getPath());
                                long blockSize = sf.getBlockSizeLong();
                                long availCount = sf.getAvailableBlocksLong();
                                availableSpace = availCount * blockSize;
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                            String msg = String.format(
                                    "No enough space on device: availableSize=%s, materialSize=%s"
                                    , availableSpace, downloadTask.totalSize);
                            // This error goes only to the listener; returning false then ends the
                            // chain without it reaching the subscriber's error handler.
                            IOException e = new IOException(msg);
                            if (listener != null) {
                                listener.onError(task, e);
                            }
                        }
                        return enough;
                    }
                };
        Observable request = taskSource.filter(spaceCheck)
                .flatMap((Function) item -> {
                    DownloadTask downloadTask = (DownloadTask) item;
                    return DownloadManager2
                        .getInstance().service.download("bytes=" + downloadTask.downloadedSize + "-",
                                downloadTask.url);
                });
        // Each retry resubscribes from taskSource, so the space check runs again and the offset is
        // reread from the file; with RetryCounter(3) there are at most two retries, 10 and 20
        // seconds apart.
        Observable retrying = request.retryWhen(new RetryCounter(3) {
                });
        Consumer onSubscribe = new Consumer() {
                    @Override
                    public void accept(Object disposable) {
                        call = (Disposable) disposable;
                    }
                };
        Action emptyAction = Functions.EMPTY_ACTION;
        retrying.doOnLifecycle(onSubscribe, emptyAction)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object response) {
                        ResponseBody body = (ResponseBody) response;
                        // Only an unknown size is filled in: a 1024-byte offset plus a 4096-byte
                        // body gives a totalSize of 5120.
                        if (task.totalSize <= 0) {
                            task.totalSize = task.downloadedSize + body.contentLength();
                        }
                        InputStream input = body.byteStream();
                        RandomAccessFile raf = null;
                        try {
                            raf = new RandomAccessFile(new File(task.path), "rw");
                            // Writing continues where the resumed bytes end, matching the Range
                            // that was requested.
                            raf.seek(task.downloadedSize);
                            byte[] data = new byte[8 * 1024];
                            int len;
                            long lastTime = System.nanoTime();
                            long steamSize = 0;
                            // A first call with no bytes lets the listener see the start and the
                            // resume offset.
                            onProgress(0, 0);
                            while ((len = input.read(data)) != -1) {
                                // Returns with no listener call; the finally block still closes
                                // both streams.
                                if (canceled) {
                                    return;
                                }
                                raf.write(data, 0, len);
                                steamSize += len;
                                long time = TimeUnit.NANOSECONDS.toSeconds(System.nanoTime() - lastTime);
                                // Reports after more than 10 KB in at least one whole second, or
                                // after 10 seconds whatever the count; 20480 bytes over 2 seconds
                                // gives speed 10240. time counts whole seconds, so it is never
                                // zero in either branch.
                                if ((steamSize > 10 * 1024 && time >= 1) || time >= 10) {
                                    long speed = steamSize / time;
                                    onProgress(steamSize, speed);
                                    lastTime = System.nanoTime();
                                    steamSize = 0;
                                }
                            }
                            // Reports the bytes not yet counted; under one second the speed is the
                            // byte count itself.
                            if (steamSize > 0) {
                                long time = TimeUnit.NANOSECONDS.toSeconds(System.nanoTime() - lastTime);
                                long speed = time == 0 ? steamSize : steamSize / time;
                                onProgress(steamSize, speed);
                            }
                            // This follows the final progress call, so downloadedSize already
                            // includes every byte written.
                            if (listener != null) {
                                listener.onComplete(task);
                            }
                        } catch (IOException e) {
                            // A cancelled task ends silently, as the copy loop does
                            if (!canceled) {
                                if (listener != null) {
                                    listener.onError(task, e);
                                }
                            }
                        } finally {
                            if (input != null) {
                                try {
                                    input.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (raf != null) {
                                try {
                                    raf.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object error) {
                        // Receives any error that retryWhen lets through, after which the chain
                        // stops.
                        if (listener != null) {
                            listener.onError(task, (Throwable) error);
                        }
                    }
                }, emptyAction, Functions.emptyConsumer());
    }



    /**
     * 进度更新回调
     */
    public final void onProgress(long steamSize, long speed) {
        // downloadedSize grows only here, by each reported chunk, ending at the start offset plus
        // the bytes written.
        task.downloadedSize += steamSize;
        if (task.listener != null) {
            task.listener.onProgress(task, speed);
        }
    }


    @Override
    public int compareTo(Object another) {
        DownloadRunnable o = (DownloadRunnable) another;
        // Higher priority sorts first: this priority 5 against another of 1 gives 1 - 5 = -4, so
        // this one leaves the pool's queue earlier.
        return o.task.priority - task.priority;
    }
}
