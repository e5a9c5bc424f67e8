/*
 * A final throwable built from a message alone, with no cause.
 */
package briroro;

public final class AdLoadException extends Throwable {
  public AdLoadException(String message) {
    super(message);
  }
}
