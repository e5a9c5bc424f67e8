package briroro;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Base of the SDK's own container layouts.
 */
public abstract class BaseLayout extends FrameLayout {

    /**
     * Package-private, so only classes in this package can subclass it.
     */
    BaseLayout(Context context) {
        super(context);
    }
}
