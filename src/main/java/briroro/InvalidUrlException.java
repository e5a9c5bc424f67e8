/*
 * Checked exception carrying the reason text for a rejected url.
 */
package briroro;

final class InvalidUrlException extends Exception {

    private String detail = "";
    private String reason;

    InvalidUrlException(String reason) {
        super(reason);
        this.reason = reason;
    }
}
