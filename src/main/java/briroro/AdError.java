/*
 * A throwable with a public numeric error code, which stays 5 unless the int constructor is used;
 * the message-only and cause constructors keep 5.
 */
package briroro;

public final class AdError extends Throwable {
  public int errorCode = 5;

  public AdError(String message) {
    this(message, null);
  }

  public AdError(String message, int errorCode) {
    this(message, errorCode, null);
  }

  public AdError(String message, Throwable error) {
    this(message, 5, error);
  }

  private AdError(String message, int errorCode, Throwable cause) {
    super(message, cause);
    this.errorCode = errorCode;
  }
}
