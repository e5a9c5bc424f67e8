/*
 * Draws a round countdown indicator: a filled pie wedge that grows clockwise from the top as
 * progress rises, inside a thin stroked ring. Every onDraw sizes both shapes from the smaller side
 * of the view, so the circle always fits and is centered. The two colors and progress can be
 * changed at any time, and setProgress and setVisibility both ask for a redraw.
 */
package briroro;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public final class CountdownView extends View {
    /**
     * Fraction of the full circle to fill: 0 draws no wedge, 0.25 sweeps 90 degrees and 1.0 fills
     * the whole disc.
     */
    private double progress = 0;
    /**
     * Recomputed on every onDraw, so it follows layout changes without separate size handling.
     */
    private float diameter;
    private Paint insidePaint = new Paint();
    private float strokeWidth;
    private Paint outsidePaint;

    public CountdownView(Context context) {
        this(context, null, 0);
    }


    private CountdownView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        insidePaint.setAntiAlias(true);
        insidePaint.setColor(Color.WHITE);

        outsidePaint = new Paint();
        outsidePaint.setAntiAlias(true);
        outsidePaint.setStyle(Paint.Style.STROKE);
        outsidePaint.setColor(Color.WHITE);
    }


    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getVisibility() == View.GONE || getVisibility() == View.INVISIBLE) {
            return;
        }
        // Uses the smaller side; for a 200x100 view, diameter is 100.
        if (getWidth() >= getHeight()) {
            diameter = getHeight();
        } else {
            diameter = getWidth();
        }
        // For diameter 100: strokeWidth is 6, the ring's stroke is 2, and the wedge's bounds are
        // inset by 6 on each side of the centered square.
        strokeWidth = (float) (diameter * 0.06);
        outsidePaint.setStrokeWidth(strokeWidth / 3);
        // Starting at -90 degrees puts the wedge's edge at 12 o'clock, and useCenter true closes
        // it to the center as a pie slice.
        canvas.drawArc(
            new RectF(
                getWidth() / 2.0f - diameter / 2 + strokeWidth,
                getHeight() / 2.0f - diameter / 2 + strokeWidth,
                getWidth() / 2.0f + diameter / 2 - strokeWidth,
                getHeight() / 2.0f + diameter / 2 - strokeWidth
            ),
            -90,
            (float) (progress * 360),
            true,
            insidePaint
        );
        canvas.save();
        // The stroke straddles the radius diameter/2 - strokeWidth/3, so with stroke strokeWidth/3
        // its outer edge sits strokeWidth/6 inside the view's square.
        canvas.drawCircle(getWidth() / 2.0f,
            getHeight() / 2.0f,
            diameter / 2 - strokeWidth / 3,
            outsidePaint
        );
        canvas.restore();
    }


    public final void setInsideCircleColor(int color) {
        insidePaint.setColor(color);
    }

    public final void setOutsideCircleColor(int color) {
        outsidePaint.setColor(color);
    }

    public final void setProgress(double progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    public final void setVisibility(int visibility) {
        super.setVisibility(visibility);
        invalidate();
    }
}
