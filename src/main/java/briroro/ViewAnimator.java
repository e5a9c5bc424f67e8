package briroro;

import android.animation.Animator;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Both animations run 450 ms with an accelerate-decelerate curve; show animates toward visible,
 * hide toward invisible.
 */
public final class ViewAnimator {

    public static void fadeView(@NonNull final View view, final boolean show,
                                @Nullable final Animation.AnimationListener listener) {
        // Alpha runs 0 to 1 to show and 1 to 0 to hide.
        final Animation anim = show ? new AlphaAnimation(0.0f, 1.0f)
                : new AlphaAnimation(1.0f, 0.0f);

        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setDuration(450);
        if (listener != null) {
            anim.setAnimationListener(listener);
        }
        view.startAnimation(anim);
    }

    public static void circularRevealView(@NonNull final View view, final boolean show,
                                          @Nullable final Animator.AnimatorListener listener) {
        // Circular reveal needs API 21; on older versions nothing animates and the listener is
        // never called.
        if (Build.VERSION.SDK_INT < 21) {
            // Exit out if the API doesn't support the animation
            return;
        }

        // Starting a reveal on a detached view fails, so this returns early; the listener hears the
        // end at once.
        if (!view.isAttachedToWindow()) {
            // Exit early if the view is not attached
            if (listener != null) {
                listener.onAnimationEnd(null);
            }
            return;
        }

        // Attempt to determine a sane location for the reveal to emanate from
        int cx = view.getWidth() / 2;
        // Centre is half of width and height, in the view's own coordinates, e.g. width 400,
        // height 800 gives (200, 400).
        int cy = view.getHeight() / 2;

        // Both zero means the view has no layout yet, so the screen centre is used instead.
        if (cx == 0 && cy == 0) {
            cx = DeviceUtil.getScreenWidth() / 2;
            cy = DeviceUtil.getScreenHeight() / 2;
        }

        // The larger side is the radius, enough to cover the view from its centre.
        int radius = Math.max(view.getWidth(), view.getHeight());
        if (radius == 0) {
            // Unmeasured views fall back to half the larger screen dimension, e.g. 1080x1920 gives
            // 960.
            radius = Math.max(DeviceUtil.getScreenWidth() / 2, DeviceUtil.getScreenHeight() / 2);
        }

        final Animator anim;
        if (show) {
            anim = ViewAnimationUtils.createCircularReveal(view, cx, cy, 0, radius);
        } else {
            anim = ViewAnimationUtils.createCircularReveal(view, cx, cy, radius, 0);
        }

        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setDuration(450);

        if (listener != null) {
            anim.addListener(listener);
        }

        anim.start();
    }
}
