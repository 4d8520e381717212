/*
 * Adapts a Retrofit call into the RxJava type chosen by its flags: the call is wrapped as a
 * response stream, optionally reshaped to results or bodies, then converted to the requested
 * reactive type.
 */
package adapter;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Observable;
import io.reactivex.Scheduler;

import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Response;

public final class RxCallAdapter<R> implements CallAdapter<R, Object> {
  public final Type responseType;
  public final boolean isResult;
  public final boolean isBody;
  public final boolean isFlowable;
  public final boolean isSingle;
  public final boolean isMaybe;
  public final boolean isCompletable;

  public RxCallAdapter(Type responseType, Scheduler scheduler, boolean isAsync, boolean isResult, boolean isBody, boolean isFlowable, boolean isSingle, boolean isMaybe, boolean isCompletable) {
    this.responseType = responseType;
    this.isResult = isResult;
    this.isBody = isBody;
    this.isFlowable = isFlowable;
    this.isSingle = isSingle;
    this.isMaybe = isMaybe;
    this.isCompletable = isCompletable;
  }

  @Override public Type responseType() {
    return responseType;
  }

  @Override public Object adapt(Call<R> call) {
    Observable<Response<R>> responseObservable =
        new ResponseObservable<R>(call);

    Observable observable;
    // isResult wins over isBody, and with neither set, raw Response objects are emitted.
    if (isResult) {
      observable = new ResultObservable<R>(responseObservable);
    } else if (isBody) {
      observable = new BodyObservable<R>(responseObservable);
    } else {
      observable = responseObservable;
    }

    // The first set flag in the order Flowable, Single, Maybe, Completable picks the return type.
    // Flowable keeps only the latest item under backpressure, and singleOrError fails when the
    // stream ends without an item.
    if (isFlowable) {
      return observable.toFlowable(BackpressureStrategy.LATEST);
    }

    if (isSingle) {
      return observable.singleOrError();
    }

    if (isMaybe) {
      return observable.singleElement();
    }

    if (isCompletable) {
      return observable.ignoreElements();
    }
    return observable;
  }

}
