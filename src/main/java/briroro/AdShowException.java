/*
 * A final throwable built from a message alone, with no cause.
 */
package briroro;

public final class AdShowException extends Throwable {
  public AdShowException(String message) {
    super(message);
  }
}
