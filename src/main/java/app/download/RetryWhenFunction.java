/*
 * Decides for each error whether retryWhen resubscribes: a timer means retry after a delay, an
 * error means stop.
 */
package app.download;

import android.util.Log;

import io.reactivex.functions.Function;

import io.reactivex.schedulers.Schedulers;

import adapter.HttpException;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import java.net.UnknownHostException;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class RetryWhenFunction implements Function {

  public final RetryCounter retryState;

  public RetryWhenFunction(RetryCounter retryState) {
    this.retryState = retryState;
  }

  @Override
  public Object apply(Object throwable) {
    ((Throwable) throwable).printStackTrace();

    Observable<Long> longObservable;

    // Unknown hosts, HTTP error responses and interruptions fail at once without using up a retry.
    if (throwable instanceof UnknownHostException || throwable instanceof HttpException
            || throwable instanceof InterruptedException) {
      return Observable.error((Throwable) throwable);
    }

    retryState.retryCount += 1;
    // With maxRetries 3, counts 1 and 2 retry and the third counted error stops, so a download
    // makes at most three attempts.
    if (retryState.retryCount < retryState.maxRetries) {
      Log.w("RetryWhenFunction", String.format("The %sth retry because %s",
              retryState.retryCount, ((Throwable) throwable).toString()));
      TimeUnit unit = TimeUnit.SECONDS;
      Scheduler scheduler = Schedulers.io();
      Objects.requireNonNull(unit, "unit is null");
      Objects.requireNonNull(scheduler, "scheduler is null");
      // 每次重试的等待时间递增 10 秒
      longObservable = Observable.timer(Math.max(retryState.retryCount * 10, 0L), unit,
              scheduler);
    } else {
      // The error ends the chain and reaches DownloadRunnable's error consumer.
      longObservable = Observable.error((Throwable) throwable);
    }
    return longObservable;
  }
}
