// Stand-in for RxAndroid's io.reactivex.rxjava3.android.schedulers.AndroidSchedulers (RxJava 3; an
// AAR that Maven cannot put on a class path): mainThread() runs work on the main Looper, through
// RxJava's own executor scheduler over a main-Looper Handler.
package io.reactivex.rxjava3.android.schedulers;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * RxAndroid routes mainThread() through RxAndroidPlugins, but this stub has no such hook, so the
 * main-thread scheduler cannot be swapped.
 */
public final class AndroidSchedulers {
    private static final Scheduler MAIN_THREAD = Schedulers.from(new Handler(Looper.getMainLooper())::post);

    private AndroidSchedulers() {
    }

    public static Scheduler mainThread() {
        return MAIN_THREAD;
    }
}
