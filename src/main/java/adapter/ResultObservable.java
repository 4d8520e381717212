/*
 * Wraps a response stream so that failures arrive as items. Each response becomes a DatabaseQuery
 * holding it, and an upstream error becomes a DatabaseQuery holding only the error, followed by
 * completion. Downstream therefore sees onError only when delivering such a wrapper fails.
 */
package adapter;

import java.util.Objects;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.plugins.RxJavaPlugins;

import retrofit2.Response;

import io.reactivex.exceptions.Exceptions;

public final class ResultObservable<T> extends Observable<DatabaseQuery<T>> {
  public final Observable<Response<T>> upstream;

  public ResultObservable(Observable<Response<T>> upstream) {
    this.upstream = upstream;
  }

  @Override public void subscribeActual(Observer<? super DatabaseQuery<T>> observer) {
    upstream.subscribe(new ResultObserver<T>(observer));
  }

  public static class ResultObserver<R> implements Observer<Response<R>> {
    public final Observer<? super DatabaseQuery<R>> downstream;

    public ResultObserver(Observer<? super DatabaseQuery<R>> downstream) {
      this.downstream = downstream;
    }

    @Override public void onSubscribe(Disposable disposable) {
      downstream.onSubscribe(disposable);
    }

    @Override public void onNext(Response<R> response) {
      Objects.requireNonNull(response, "response == null");
      downstream.onNext(new DatabaseQuery<R>(response, null));
    }

    /**
     * If requireNonNull or downstream.onNext throws, that failure goes to downstream.onError and
     * onComplete is skipped. If onError also throws, non-fatal failures are combined and sent to
     * the global RxJava handler. For example, an upstream timeout yields one item with a null
     * response, then completion.
     */
    @Override public void onError(Throwable throwable) {
      try {
        Objects.requireNonNull(throwable, "error == null");
        downstream.onNext(new DatabaseQuery<R>(null, throwable));
      } catch (Throwable t) {
        try {
          downstream.onError(t);
        } catch (Throwable inner) {
          Exceptions.throwIfFatal(inner);
          RxJavaPlugins.onError((new CompositeException(t, inner)));
        }
        return;
      }
      downstream.onComplete();
    }

    @Override public void onComplete() {
      downstream.onComplete();
    }
  }
}
