/*
 * Picks, from a service method's declared return type, which RxJava 2 stream the adapter builds
 * and how each response is unwrapped. The scheduler and the async flag are passed unchanged to
 * every adapter it makes.
 */
package adapter;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Gives Retrofit an RxCallAdapter for each method returning an RxJava 2 type. An item type of
 * Response emits whole responses, DatabaseQuery emits results that carry failures as items, and
 * any other item type emits the body alone, failing with HttpException on an unsuccessful status.
 */
public final class RxCallAdapterFactory extends CallAdapter.Factory {
  public final Scheduler scheduler;
  public final boolean isAsync;

  public RxCallAdapterFactory(Scheduler scheduler, boolean isAsync) {
    this.scheduler = scheduler;
    this.isAsync = isAsync;
  }

  /**
   * Returning null for a type it does not handle lets Retrofit ask its next registered factory.
   */
  @Override public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
    Class<?> rawType = getRawType(returnType);
    // RxCallAdapter's flags after isBody make, in this order, a Flowable, a Single, a Maybe and a
    // Completable.
    if (rawType == Completable.class) {
      // A Completable has no item to read, so the response type is Void; the isBody flag is set
      // together with the final Completable flag.
      return new RxCallAdapter<>(Void.class, scheduler, isAsync, false, true, false, false, false, true);
    }
    boolean isFlowable = rawType == Flowable.class;
    boolean isSingle = rawType == Single.class;
    boolean isMaybe = rawType == Maybe.class;
    // Observable needs no flag of its own: it is the case where the Flowable, Single and Maybe
    // flags are all false.
    if (rawType != Observable.class && !isFlowable && !isSingle && !isMaybe) {
      return null;
    }
    Type itemType = getParameterUpperBound(0, (ParameterizedType) returnType);
    Class<?> rawItemType = getRawType(itemType);
    boolean isResult = rawItemType == DatabaseQuery.class;
    boolean isBody = !isResult && rawItemType != Response.class;
    // For Single<Foo>, Foo is both the item and the response type; for Single<Response<Foo>> or a
    // DatabaseQuery<Foo> item, Foo is taken from the wrapper's first type argument.
    Type responseType = isBody ? itemType : getParameterUpperBound(0, (ParameterizedType) itemType);
    return new RxCallAdapter<>(responseType, scheduler, isAsync, isResult, isBody, isFlowable, isSingle,
        isMaybe, false);
  }
}
