package briroro;

/**
 * Unchecked exception offering message, message with cause, or cause-only constructors.
 */
public class SdkRuntimeException extends RuntimeException {

  public SdkRuntimeException(String message) {
    super(message);
  }

  public SdkRuntimeException(String message, Throwable cause) {
    super(message, cause);
  }

  public SdkRuntimeException(Throwable cause) {
    super(cause);
  }
}
