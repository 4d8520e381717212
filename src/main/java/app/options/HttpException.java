/*
 * Reports an HTTP failure as an IOException.
 */
package app.options;

import java.io.IOException;

/**
 * The cause is always null; only the message is kept.
 */
public final class HttpException extends IOException {
  public HttpException(int responseCode) {
    // A response code of 404 gives the message "Http request failed with status code: 404".
    super("Http request failed with status code: " + responseCode, null);
  }

  public HttpException(String message) {
    super(message, null);
  }

  public HttpException(String message, int responseCode) {
    super(message, null);
  }
}
