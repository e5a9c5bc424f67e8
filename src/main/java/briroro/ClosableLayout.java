/*
 * Wraps content in a white frame and paints a close icon in one corner on top of it, dismissing on
 * the back key or a tap on that corner. A touch down inside the close square is taken by
 * onInterceptTouchEvent, then onTouchEvent tracks the press through the drawable's selected state,
 * and a release while pressed records CLOSABLE_LAYOUT_CLOSE and calls dismiss. The corner geometry
 * is recomputed lazily in draw whenever layoutDirty is set by a size or position change. dismiss
 * animates the view out and, when the animation ends, passes the current closer's code to the
 * listener.
 */
package briroro;

import android.animation.Animator;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.widget.FrameLayout;

/**
 * A View that contains another View, and optionally displays an "X" button in one of the corners
 * to trigger the closing of whatever it contains.
 */
public final class ClosableLayout extends BaseLayout {

    /**
     * viewBounds is the whole view, closeBounds the touchable square, and innerBounds is
     * closeBounds shrunk by closeInset, inside which iconBounds places the drawn icon.
     */
    private final Rect viewBounds = new Rect();
    private final Rect closeBounds = new Rect();
    private final Rect iconBounds = new Rect();
    private final Rect innerBounds = new Rect();

    /**
     * Set by onSizeChanged and setClosePosition and cleared by draw, so the rects keep their last
     * values until the next draw.
     */
    private boolean layoutDirty;

    /**
     * Stays UNKNOWN (code 4) unless a closer is set before dismiss, so a back-key dismiss reports
     * 4 by default.
     */
    private ClosableLayout.CloserType currentCloser = ClosableLayout.CloserType.UNKNOWN;

    /**
     * Its SELECTED state doubles as the pressed flag, and its visibility decides whether draw
     * paints it.
     */
    Drawable closeDrawable;
    private ClosableLayout.CloseListener closeListener;
    private Handler handler;
    private ClosePosition closePosition;
    private int touchSlop;
    private int closeSize;
    private int closeIconSize;
    private int closeInset;

    private boolean shouldCustomClose;

    public interface CloseListener {

        /**
         * Called once the layout has finished its dismiss animation.
         */
        void onClose(int closeType);
    }

    /**
     * code is the value handed to CloseListener.onClose; a tap on the corner reports 3.
     */
    public enum CloserType {
        ONE_PART_AD_CLOSE(1),
        TWO_PART_AD_CLOSE(2),
        CLOSABLE_LAYOUT_CLOSE(3),
        UNKNOWN(4);

        int code;
        CloserType(int code) {
            this.code = code;
        }
    }

    public ClosableLayout(Context context) {
        super(context);
        closePosition = ClosePosition.TOP_RIGHT;
        closeDrawable = new StateListDrawable();
        String closeDrawablePath = ImageCacheStore.getInstance().getFilePath("__mnet_ic_close");
        // The icon is decoded from the file the image cache holds for this key; setCallback lets
        // the drawable ask this view to redraw.
        closeDrawable = new BitmapDrawable(BitmapFactory.decodeFile(closeDrawablePath));
        closeDrawable.setCallback(this);

        ViewConfiguration vc = ViewConfiguration.get(context);
        // Used in onTouchEvent as extra margin around closeBounds, so a finger drifting slightly
        // off the square keeps its press.
        touchSlop = vc.getScaledTouchSlop();

        // A 54dp touch square, 32dp icon and 8dp inset, converted to pixels for this screen.
        closeSize = DeviceUtil.dpToPx(context, 54);
        closeIconSize = DeviceUtil.dpToPx(context, 32);
        closeInset = DeviceUtil.dpToPx(context, 8);

        setBackgroundColor(getResources().getColor(android.R.color.white));
        // A layout skips its own drawing by default; without this the icon painted in draw would
        // never appear.
        setWillNotDraw(false);
        // Starts hidden; showCloseDelayed or setCloseVisible reveals it.
        hideCloseButton();
        handler = new Handler();
    }

    private boolean isClosePressed() {
        return closeDrawable.getState() == FrameLayout.SELECTED_STATE_SET;
    }

    /**
     * After 3000 ms the icon stays hidden if custom close was requested; otherwise the drawable is
     * marked selected and made visible.
     */
    public final void showCloseDelayed() {
        handler.postDelayed(new SafeRunnable() {
            @Override
            public final void execute() {
                if (shouldCustomClose) {
                    hideCloseButton();
                } else {
                    setClosePressed(true);
                    closeDrawable.setVisible(true, false);
                }
            }
        }, 3 * 1000l);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public final boolean onInterceptTouchEvent(@NonNull MotionEvent motionEvent) {
        // Only a down inside closeBounds, with no slop, is taken from the children; the rest of
        // that gesture then goes to onTouchEvent, and every other down reaches the content.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                return isInsideCloseArea((int)motionEvent.getX(), (int)motionEvent.getY(), 0);
            }
            default:
                return false;
        }
    }

    private boolean isInsideCloseArea(int x, int y, int padding) {
        // Half-open rectangle grown by padding on each side, e.g. closeBounds (612,0,720,108) with
        // padding 16 accepts x from 596 to 735.
        return x >= closeBounds.left - padding
                && y >= closeBounds.top - padding
                && x < (closeBounds.right + padding)
                && y < (closeBounds.bottom + padding);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger2.log("###MraidClosableLayout", "onKeyDown");
        // Dismisses without setting a closer, so the listener gets whatever currentCloser already
        // holds.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // closeBounds depends on width and height, so it must be recomputed on the next draw.
        layoutDirty = true;
    }

    @Override
    public final boolean onTouchEvent(@NonNull MotionEvent motionEvent) {
        // Leaving the slop-grown area clears the press, so a finger that slides away and lifts
        // does not close.
        if (!isInsideCloseArea((int)motionEvent.getX(), (int)motionEvent.getY(), touchSlop)) {
            setClosePressed(false);
            super.onTouchEvent(motionEvent);
            return false;
        }

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setClosePressed(true);
                break;
            case MotionEvent.ACTION_UP:
                // Closes only while the press is still held, i.e. set by the down or by
                // showCloseDelayed and not cleared since.
                if (isClosePressed()) {
                    Logger2.log("###MraidClosableLayout", "calling performClose");
                    setCurrentCloser(ClosableLayout.CloserType.CLOSABLE_LAYOUT_CLOSE);
                    dismiss();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                setClosePressed(false);
                break;
        }

        return true;
    }

    public final void setClosePosition(ClosePosition closePosition) {
        this.closePosition = closePosition;

        layoutDirty = true;
        // The whole view is redrawn because the icon moves to another corner.
        invalidate();
    }

    final void setClosePressed(boolean pressed) {
        // Skips a redundant state change and the redraw it would trigger.
        if (pressed == isClosePressed()) {
            return;
        }

        closeDrawable.setState(pressed ? FrameLayout.SELECTED_STATE_SET : FrameLayout.EMPTY_STATE_SET);
        invalidate(closeBounds);
    }

    public final void setCloseVisible(boolean isVisible) {
        // setVisible returns true only when visibility actually changed, so the close square is
        // redrawn just then.
        if (closeDrawable.setVisible(isVisible, false)) {
            invalidate(closeBounds);
        }
    }

    public final void setCurrentCloser(ClosableLayout.CloserType closer) {
        currentCloser = closer;
    }

    public final void setOnCloseListener(ClosableLayout.CloseListener listener) {
        closeListener = listener;
    }

    public final void setShouldCustomClose(boolean shouldCustomClose) {
        this.shouldCustomClose = shouldCustomClose;
    }

    @Override
    public final void draw(@NonNull Canvas canvas) {
        // Runs first so the icon is painted over the children.
        super.draw(canvas);
        if (layoutDirty) {
            layoutDirty = false;
            viewBounds.set(0, 0, getWidth(), getHeight());
            // With a top-right gravity on a 720x1280 view and 108 px squares, closeBounds becomes
            // (612,0,720,108), innerBounds with a 16 px inset (628,16,704,92), and a 64 px icon
            // (640,16,704,80).
            layoutGravity(closePosition, closeSize, viewBounds, closeBounds);
            innerBounds.set(closeBounds);
            innerBounds.inset(closeInset, closeInset);
            layoutGravity(closePosition, closeIconSize, innerBounds, iconBounds);
            closeDrawable.setBounds(iconBounds);
        }
        if (closeDrawable.isVisible()) {
            closeDrawable.draw(canvas);
        }
    }

    public final void hideCloseButton() {
        closeDrawable.setVisible(false, false);
    }

    public final void dismiss() {
        // Both branches animate the view out and report currentCloser.code only when their
        // animation ends; the circular reveal branch runs on API 21 and above.
        if (Build.VERSION.SDK_INT >= 21) {
            ViewAnimator.circularRevealView(this, false, new Animator.AnimatorListener() {
                @Override
                public final void onAnimationStart(Animator animation) {
                }

                @Override
                public final void onAnimationCancel(Animator animation) {
                }

                @Override
                public final void onAnimationRepeat(Animator animation) {
                }

                @Override
                public final void onAnimationEnd(Animator animation) {
                    if (closeListener != null) {
                        closeListener.onClose(currentCloser.code);
                    }
                }
            });
        } else {
            ViewAnimator.fadeView(this, false, new Animation.AnimationListener() {
                @Override
                public final void onAnimationStart(Animation animation) {
                }

                @Override
                public final void onAnimationRepeat(Animation animation) {
                }

                @Override
                public final void onAnimationEnd(Animation animation) {
                    if (closeListener != null) {
                        closeListener.onClose(currentCloser.code);
                    }
                }
            });
        }
    }

    /**
     * Called when the reveal animation has shown the layout: draws it, close region included.
     */
    final void onShown() {
        invalidate();
    }

    /**
     * Called once the ad content is in place: lays it out.
     */
    final void prepareContent() {
        requestLayout();
    }

    public final ClosableLayout.CloserType getCurrentCloser() {
        return currentCloser;
    }

    private static void layoutGravity(ClosePosition gravity, int size, Rect containerBounds, Rect outRect) {
        // Places a size-by-size square inside containerBounds at the gravity of the given
        // position.
        Gravity.apply(gravity.gravity, size, size, containerBounds, outRect);
    }
}
