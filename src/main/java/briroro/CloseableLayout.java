/*
 * A full-screen RelativeLayout with a dimmed background, centred in its parent and always laid out
 * left to right, used to host an interstitial view. Its owner sets closeListener; the layout
 * itself never calls the listener.
 */
package briroro;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;

import net.almenex.android.base.R;

final class CloseableLayout extends RelativeLayout {

    Context context;
    CloseListener closeListener;


    public CloseableLayout(Context context) {

        super(context);

        this.context = context;

        // setLayoutDirection exists only from API 17, so older devices keep their default
        // direction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        setId(R.id.__mn_closable_layout);
        // The A0 alpha over black lets the screen behind show through, dimmed.
        setBackgroundColor(Color.parseColor("#A0000000"));

        final LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        params.addRule(CENTER_IN_PARENT);

        setLayoutParams(params);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {

        super.onSizeChanged(w, h, oldW, oldH);
    }

    public interface CloseListener {
        void onClose();
    }
}
