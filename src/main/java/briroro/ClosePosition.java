package briroro;

import android.view.Gravity;

/**
 * Where a resized ad's close region sits; the names are the script's customClosePosition values.
 */
public enum ClosePosition {

    TOP_LEFT(Gravity.TOP | Gravity.LEFT),
    TOP_CENTER(Gravity.TOP | Gravity.CENTER_HORIZONTAL),
    TOP_RIGHT(Gravity.TOP | Gravity.RIGHT),
    CENTER(Gravity.CENTER),
    BOTTOM_LEFT(Gravity.BOTTOM | Gravity.LEFT),
    BOTTOM_CENTER(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL),
    BOTTOM_RIGHT(Gravity.BOTTOM | Gravity.RIGHT);

    final int gravity;

    ClosePosition(int gravity) {
        this.gravity = gravity;
    }

    /**
     * Accepts the script's strings ("top-right"...); anything else throws IllegalArgumentException.
     */
    static ClosePosition fromString(String value) {
        // Keeps null an IllegalArgumentException like every other bad value.
        if (value == null) {
            throw new IllegalArgumentException("invalid close position!");
        }
        // "top-right" becomes TOP_RIGHT. Locale.US keeps the upper-casing the same in any device
        // locale.
        return valueOf(value.toUpperCase(java.util.Locale.US).replace('-', '_'));
    }
}
