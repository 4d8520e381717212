/*
 * Handed to retryWhen; it routes each upstream error through RetryWhenFunction, which shares this
 * object's retryCount across all attempts of one download.
 */
package app.download;

import io.reactivex.functions.Function;

import io.reactivex.Observable;

public class RetryCounter implements Function {

  public final int maxRetries;
  public int retryCount;

  public RetryCounter(int maxRetries) {
    this.maxRetries = maxRetries;
  }

  @Override
  public Object apply(Object observable) {
    return ((Observable)observable).flatMap(new RetryWhenFunction(this));
  }
}
