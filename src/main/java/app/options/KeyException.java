package app.options;

import java.io.IOException;

/**
 * The cause is always null; only the message is kept.
 */
public final class KeyException extends IOException {
  public KeyException(int responseCode) {
    super("Http request failed with status code: " + responseCode, null);
  }

  public KeyException(String message) {
    super(message, null);
  }

  public KeyException(String message, int responseCode) {
    super(message, null);
  }
}
