package adapter;

import retrofit2.Response;

/**
 * Exception for an unsuccessful HTTP response, carrying its status code and message.
 */
@Deprecated
public final class HttpException extends Exception {
  /**
   * The message has the form "HTTP 404 Not Found", taken from the raw response.
   */
  public HttpException(Response<?> response) {
    super("HTTP " + response.code() + " " + response.message());
  }
}
