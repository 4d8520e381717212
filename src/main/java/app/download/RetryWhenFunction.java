package app.download;

import android.util.Log;

import b7.Function;

import d7.RxCallbacks;

import i7.ErrorObservable;
import i7.TimerObservable;

import p7.IoSchedulers;

import adapter.HttpException;

import x6.Observable;
import x6.Scheduler;

import java.net.UnknownHostException;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Decides for each upstream error whether to retry after a delay or to end with that error.
 */
public class RetryWhenFunction implements Function {

  public final RetryCounter retryState;

  public RetryWhenFunction(RetryCounter retryState) {
    this.retryState = retryState;
  }

  @Override
  public Object apply(Object throwable) {
    ((Throwable) throwable).printStackTrace();

    Observable<Long> longObservable;

    // Unknown host, HTTP errors and interrupts are not retried; they end the stream at once.
    if (throwable instanceof UnknownHostException || throwable instanceof HttpException
            || throwable instanceof InterruptedException) {
      RxCallbacks.ErrorWrapper e = new RxCallbacks.ErrorWrapper((Throwable) throwable);
      return new ErrorObservable<>(e);
    }

    // The count grows before the check, so maxRetries 3 allows retries only at counts 1 and 2.
    retryState.retryCount += 1;
    if (retryState.retryCount < retryState.maxRetries) {
      Log.w("RetryWhenFunction", String.format("The %sth retry because %s",
              retryState.retryCount, ((Throwable) throwable).toString()));
      // The wait is 10 s before the first retry and 20 s before the second.
      TimeUnit unit = TimeUnit.SECONDS;
      Scheduler scheduler = IoSchedulers.IO;
      Objects.requireNonNull(unit, "unit is null");
      Objects.requireNonNull(scheduler, "scheduler is null");
      // 每次重试的等待时间递增 10 秒
      longObservable = new TimerObservable(Math.max(retryState.retryCount * 10, 0L), unit,
              scheduler);
    } else {
      RxCallbacks.ErrorWrapper e = new RxCallbacks.ErrorWrapper((Throwable) throwable);
      longObservable = new ErrorObservable<>(e);
    }
    return longObservable;
  }
}
