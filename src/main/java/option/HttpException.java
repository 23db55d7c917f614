package option;

import java.io.IOException;

/**
 * A class for exceptions during HTTP lifecycle corresponding to an error in fetching data.
 */
public final class HttpException extends IOException {
  private final int statusCode;

  public HttpException(int statusCode) {
    this("Http request failed with status code: " + statusCode, statusCode);
  }

  public HttpException(String message) {
    this(message, -1);
  }

  public HttpException(String message, int statusCode) {
    this(message, statusCode, /*cause=*/ null);
  }

  public HttpException(String message, int statusCode, Throwable cause) {
    super(message, cause);
    this.statusCode = statusCode;
  }
}
