package adapter;

import i7.j_2;
import i7.q_2;
import i7.r_2;

import io.reactivex.Observable;

import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Response;

import x6.l_2;

/**
 * Adapts a call into a reactive type chosen by the flags.
 */
public final class RxCallAdapter<R> implements CallAdapter<R, Object> {
  public final Type responseType;
  public final boolean isResult;
  public final boolean isBody;
  public final boolean isSingle;
  public final boolean isCompletable;
  public final boolean isAsync;
  public final boolean isFlow;

  public RxCallAdapter(Type responseType, l_2 scheduler, boolean isMaybe, boolean isResult, boolean isBody, boolean isSingle, boolean isCompletable, boolean isAsync, boolean isFlow) {
    this.responseType = responseType;
    this.isResult = isResult;
    this.isBody = isBody;
    this.isSingle = isSingle;
    this.isCompletable = isCompletable;
    this.isAsync = isAsync;
    this.isFlow = isFlow;
  }

  @Override public Type responseType() {
    return responseType;
  }

  @Override public Object adapt(Call<R> call) {
    Observable<Response<R>> responseObservable =
        new ResponseObservable<R>(call);

    Observable observable;
    // isResult takes precedence over isBody; with neither flag, whole Response objects are
    // emitted.
    if (isResult) {
      observable = new ResultObservable<R>(responseObservable);
    } else if (isBody) {
      observable = new BodyObservable<R>(responseObservable);
    } else {
      observable = responseObservable;
    }

    // The flags are checked in this order and the first one set wins; with none set the observable
    // is returned as it is.
    if (isSingle) {
      h7.b_2 source = new h7.b_2<>(observable);
      return new h7.c_2<>(source);
    }

    if (isCompletable) {
      return new r_2<>(observable, null);
    }

    if (isAsync) {
      q_2<R> answer = new q_2<>(observable);
      return answer;
    }

    if (isFlow) {
      return new j_2<>(observable);
    }
    return observable;
  }

}
