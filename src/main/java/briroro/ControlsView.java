package briroro;

import android.content.Context;
import android.widget.ImageView;

/**
 * The placeholder an MRAID container shows while its web view loads (its image set by
 * setCachedImage).
 */
final class ControlsView extends ImageView {

    /**
     * Built only in code, with no attributes or style.
     */
    ControlsView(Context context) {
        super(context);
    }
}
