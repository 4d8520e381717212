/*
 * Turns a Retrofit call into an Observable that, on each subscription, runs a fresh clone of the
 * call synchronously on the subscribing thread, emits its single response, then completes.
 * Disposing cancels that clone, and each emission is skipped once the call is canceled.
 */
package adapter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.plugins.RxJavaPlugins;

import retrofit2.Call;
import retrofit2.Response;

import io.reactivex.exceptions.Exceptions;

public final class ResponseObservable<T> extends Observable<Response<T>> {
  public final Call<T> call;

  public ResponseObservable(Call<T> call) {
    this.call = call;
  }

  @Override public void subscribeActual(Observer<? super Response<T>> observer) {
    // Clone the call for each new observer.
    Call<T> call = this.call.clone();
    // The disposable is handed over before execute, so the observer can cancel while the request
    // is still running.
    observer.onSubscribe(new CallDisposable(call));

    boolean terminated = false;
    try {
      Response<T> response = call.execute();
      if (!call.isCanceled()) {
        observer.onNext(response);
      }
      if (!call.isCanceled()) {
        // terminated is set before onComplete, so an exception thrown by onComplete goes to the
        // global handler instead of becoming a second terminal signal.
        terminated = true;
        observer.onComplete();
      }
    } catch (Throwable t) {
      Exceptions.throwIfFatal(t);
      if (terminated) {
        RxJavaPlugins.onError(t);
      } else if (!call.isCanceled()) {
        try {
          observer.onError(t);
        } catch (Throwable inner) {
          Exceptions.throwIfFatal(inner);
          RxJavaPlugins.onError(new CompositeException(t, inner));
        }
      }
    }
  }

  public static final class CallDisposable implements Disposable {
    public final Call<?> call;

    public CallDisposable(Call<?> call) {
      this.call = call;
    }

    @Override public void dispose() {
      call.cancel();
    }

    @Override public boolean isDisposed() {
      return call.isCanceled();
    }
  }
}
