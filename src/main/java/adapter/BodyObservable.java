/*
 * Adapts a stream of Retrofit responses into a stream of bodies: each subscription subscribes the
 * upstream with a BodyObserver that wraps the downstream observer. Successful responses pass on
 * their body. An unsuccessful one becomes an HttpException error, after which the terminated flag
 * swallows the upstream completion, so downstream sees a single terminal event.
 */
package adapter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.plugins.RxJavaPlugins;

import retrofit2.Response;

import io.reactivex.exceptions.Exceptions;

/**
 * A body-only view of an HTTP response.
 * <p>
 * This always emits the response body or
 * an HttpException if the response is not successful.
 */
public final class BodyObservable<T> extends Observable<T> {
  public final Observable<Response<T>> upstream;

  public BodyObservable(Observable<Response<T>> upstream) {
    this.upstream = upstream;
  }

  @Override public void subscribeActual(Observer<? super T> observer) {
    upstream.subscribe(new BodyObserver<T>(observer));
  }

  public static class BodyObserver<R> implements Observer<Response<R>> {
    public final Observer<? super R> observer;
    public boolean terminated;

    public BodyObserver(Observer<? super R> observer) {
      this.observer = observer;
    }

    @Override public void onSubscribe(Disposable disposable) {
      observer.onSubscribe(disposable);
    }

    /**
     * An unsuccessful response, for example status 404, sets terminated before signalling, so a
     * later upstream onComplete is dropped. If the downstream onError itself throws, a non-fatal
     * failure is combined with the HTTP error and reported to the global RxJava handler.
     */
    @Override public void onNext(Response<R> response) {
      if (response.isSuccessful()) {
        observer.onNext(response.body());
      } else {
        terminated = true;
        Throwable t = new HttpException(response);
        try {
          observer.onError(t);
        } catch (Throwable inner) {
          Exceptions.throwIfFatal(inner);
          RxJavaPlugins.onError((new CompositeException(t, inner)));
        }
      }
    }

    @Override public void onComplete() {
      if (!terminated) {
        observer.onComplete();
      }
    }

    @Override public void onError(Throwable throwable) {
      if (!terminated) {
        observer.onError(throwable);
      } else {
        // This should never happen! onNext handles and forwards errors automatically.
        Throwable broken = new AssertionError(
            "This should never happen! Report as a bug with the full stacktrace.");
        broken.initCause(throwable);
        RxJavaPlugins.onError(broken);
      }
    }
  }
}
