package net.almenex.android.base.pub.error;

/**
 * An error given to the app's listeners: a description and a code (2 network, 3 no fill,
 * 4 size, 5 internal).
 */
public final class MNetError {
  private final String errorMessage;
  private final int errorCode;

  /**
   * The code is stored as given. Nothing checks it against the listed values.
   */
  public MNetError(String errorMessage, int errorCode) {
    this.errorMessage = errorMessage;
    this.errorCode = errorCode;
  }

  public String getErrorMessage() {
    return errorMessage;
  }

  public int getErrorCode() {
    return errorCode;
  }
}
