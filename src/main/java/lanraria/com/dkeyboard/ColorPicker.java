/*
 * Draws a circular hue and saturation wheel centred in a square view, with a right half ring for
 * brightness and a left half ring filled with the chosen colour, and edits one HSV array from
 * touches. onSizeChanged derives every radius from the width and builds the wheel bitmap and both
 * band paths, so it must run before onDraw. onDraw reads hsv to place the selector, the brightness
 * line and the marker triangle. onTouchEvent writes hsv and invalidates, and getColor, setColor
 * and the saved state all go through that same array.
 */
package lanraria.com.dkeyboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorPicker extends View {
    
    private Paint ringPaint;
    private Paint huePaint;
    private Paint selectorPaint;
    private Paint selectorStrokePaint;
    private Paint linePaint;
    private Paint trianglePaint;
    
    private Path outerRingPath;
    private Path innerRingPath;
    private Path trianglePath;
    
    private RectF outerRect;
    private RectF innerRect;
    private RectF selectorRect;
    
    private Matrix rotationMatrix;
    private Bitmap bmp;
    
    /**
     * Stroke width in pixels for the selector outline, the brightness line and the triangle
     * outline.
     */
    private final int smallStroke = 2;
    private final int wheelGapPercent = 5;
    private final int innerOffsetPercent = 10;
    
    private int wheelGap;
    private int edgePadding;
    private int ringWidth;
    private int innerOffset;
    
    private int outerRadius;
    private int innerRadius;
    private int wheelRadius;
    
    private final int ringWidthPercent = 4;
    
    /**
     * Hue in degrees, then saturation and value in 0..1; starts as white (saturation 0, value 1)
     * and is replaced as a whole on restore.
     */
    private float[] hsv = new float[] { 0, 0, 1 };
    
    public ColorPicker(Context context) {
        super(context);
        initPaints();
    }
    public ColorPicker(Context context, AttributeSet attr) {
        super(context, attr);
        initPaints();
    }
    public ColorPicker(Context context, AttributeSet attr, int style) {
        super(context, attr, style);
        initPaints();
    }
    
    /**
     * Paints a disc of radius wheelRadius into a new square bitmap, so wheelRadius must already be
     * set; also leaves the composed shader on ringPaint.
     */
    private Bitmap createWheelBitmap(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        
        int[] colors = new int[13];
        float[] hsvColor = new float[] { 0.0f, 1.0f, 1.0f };
        for (int i = 0; i < colors.length; ++i) {
            // Hue starts at 180 on the positive x axis and rises 30 degrees per stop in the sweep
            // direction, which is why onTouchEvent adds 180 to the touch angle.
            hsvColor[0] = (i * 30 + 180) % 360;
            colors[i] = Color.HSVToColor(hsvColor);
        }
        // i = 12 gives (360 + 180) % 360 = 180, and setting the last stop to the first closes the
        // seam where the sweep meets its start.
        colors[colors.length - 1] = colors[0];
        
        // With null positions the 13 stops are spread evenly, 30 degrees apart.
        SweepGradient sweep = new SweepGradient(width / 2, height / 2, colors, null);
        RadialGradient radialGrad = new RadialGradient(width / 2, height / 2, wheelRadius, 0xffffffff, 0x00ffffff,
                Shader.TileMode.CLAMP);
        
        // SRC_OVER lays the radial white over the hues: opaque white at the centre fading to
        // transparent at wheelRadius, so saturation grows from 0 at the centre to 1 at the rim.
        ComposeShader composeShader = new ComposeShader(sweep, radialGrad, PorterDuff.Mode.SRC_OVER);
        ringPaint.setShader(composeShader);
        
        Canvas canvas = new Canvas(bitmap);
        canvas.drawCircle(width / 2, height / 2, wheelRadius, ringPaint);
        
        return bitmap;
    }
    
    /**
     * Converts into the existing hsv array in place.
     */
    public void setColor(int color) {
        Color.colorToHSV(color, hsv);
    }

    
    /**
     * Every Paint, Path and RectF is created once here, from each constructor, so onSizeChanged
     * and onDraw only refill them.
     */
    private void initPaints() {
        selectorStrokePaint = new Paint();
        selectorStrokePaint.setStyle(Paint.Style.STROKE);
        selectorStrokePaint.setStrokeWidth(smallStroke);
        // Half-transparent black outline for the selector oval.
        selectorStrokePaint.setARGB(128, 0x00, 0x00, 0x00);
        
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(smallStroke);

        trianglePaint = new Paint();
        
        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setDither(true);
        
        huePaint = new Paint();
        huePaint.setAntiAlias(true);
        huePaint.setDither(true);
     
        selectorPaint = new Paint();
        selectorPaint.setAntiAlias(true);
        
        outerRingPath = new Path();
        innerRingPath = new Path();
        
        trianglePath = new Path();
        
        outerRect = new RectF();
        innerRect = new RectF();
        selectorRect = new RectF();
    }
    
    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        int halfWidth = getWidth() / 2;
        int halfHeight = getHeight() / 2;
        
        // The bitmap is 2 * wheelRadius square, so these offsets centre it; bmp comes from
        // onSizeChanged.
        canvas.drawBitmap(bmp, halfWidth - wheelRadius, halfHeight - wheelRadius, null);
        
        
        // Left band shows the exact current colour.
        selectorPaint.setColor(Color.HSVToColor(hsv));
        canvas.drawPath(outerRingPath, selectorPaint);
        
        // Full-brightness form of the current hue and saturation, the colour the brightness band
        // runs towards.
        float[] hs = new float[] { hsv[0], hsv[1], 1.0f };
        
        // Stops sit at 0, 0.5 and 1 of a turn; the 270 degree rotation moves black to the top and
        // the colour to the bottom, so the right band, covering the first half turn, runs black to
        // colour as hsv[2] goes 0 to 1.
        SweepGradient sweep = new SweepGradient(halfWidth, halfHeight, 
            new int[] { Color.BLACK, Color.HSVToColor(hs), Color.WHITE }, null);
        sweep.setLocalMatrix(rotationMatrix);
        
        huePaint.setShader(sweep);
        
        canvas.drawPath(innerRingPath, huePaint);
        
        // Inverse of onTouchEvent: negating cos and sin turns hue h back into touch angle h - 180.
        // Example: hue 180 and saturation 1 give centre (halfWidth + wheelRadius, halfHeight).
        float angle = (float) Math.toRadians(hsv[0]);
        // Example: wheelRadius 116 gives a selector 8.7 pixels across.
        float selectorSize = 0.075f * wheelRadius;
        float half = selectorSize / 2;
        
        // top-left corner of the selector oval
        float x = (int) ((int) (-Math.cos(angle) * hsv[1] * wheelRadius) + halfWidth - half);
        // The int casts truncate both coordinates to whole pixels.
        float y = (int) ((int) (-Math.sin(angle) * hsv[1] * wheelRadius) + halfHeight - half);
        
        selectorRect.set(x, y, x + selectorSize, y + selectorSize);
        canvas.drawOval(selectorRect, selectorStrokePaint);
        
        // Grey of brightness 1 - hsv[2]: white over the dark end, black over the bright end.
        linePaint.setColor(Color.HSVToColor(new float[] {0, 0, 1.0f - hsv[2]}));
        
        // Maps value 0..1 to angles -90..+90 degrees: 0 at the top, 0.5 at the right, 1 at the
        // bottom.
        float dx = (float) Math.cos(Math.PI * (hsv[2] - 0.5f));
        float dy = (float) Math.sin(Math.PI * (hsv[2] - 0.5f));
        
        // The line crosses the brightness band radially from innerRadius to outerRadius.
        float lx = dx * innerRadius + halfWidth;
        float ly = dy * innerRadius + halfHeight;
        
        float hx = dx * outerRadius + halfWidth;
        float hy = dy * outerRadius + halfHeight;
        canvas.drawLine(lx, ly, hx, hy, linePaint);
        
        // ringWidth is width * 4 / 100, so it is 0 below a width of 25 and the triangle would have
        // no depth.
        if (ringWidth > 0) {
            drawTriangle(canvas);
        }
    }
    
    /**
     * Marker just outside the band at the brightness angle: tip on outerRadius, base on
     * outerRadius + ringWidth, filled with the current colour and then outlined in black.
     */
    private void drawTriangle(Canvas canvas) {
        float halfWidth = getWidth() / 2;
        float halfHeight = getHeight() / 2;
        
        double angle = Math.PI * (hsv[2] - 0.5f);
        // Angle in radians from the centre line to each base corner.
        double aOffset = 0.032724923474893676;
        
        double cos1 = Math.cos(angle + aOffset);
        double sin1 = Math.sin(angle + aOffset);
        
        double cos2 = Math.cos(angle - aOffset);
        double sin2 = Math.sin(angle - aOffset);
        
        // tip of the triangle on the outer ring
        double x1 = outerRadius * Math.cos(angle);
        double y1 = outerRadius * Math.sin(angle);
        
        double x2 = (outerRadius + ringWidth) * cos1;
        double y2 = (outerRadius + ringWidth) * sin1;
        
        double x3 = (outerRadius + ringWidth) * cos2;
        double y3 = (outerRadius + ringWidth) * sin2;
        
        // The path is reused on every draw, so the last triangle is cleared first.
        trianglePath.reset();
        trianglePath.moveTo((float)x1 + halfWidth, (float)y1 + halfHeight);
        trianglePath.lineTo((float)x2 + halfWidth, (float)y2 + halfHeight);
        trianglePath.lineTo((float)x3 + halfWidth, (float)y3 + halfHeight);
        trianglePath.lineTo((float)x1 + halfWidth, (float)y1 + halfHeight);
        
        trianglePaint.setColor(Color.HSVToColor(hsv));
        // Set again each call because the stroke pass below leaves the shared paint in STROKE
        // style.
        trianglePaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(trianglePath, trianglePaint);
        
        trianglePaint.setStyle(Paint.Style.STROKE);
        trianglePaint.setStrokeJoin(Paint.Join.ROUND);
        trianglePaint.setColor(Color.BLACK);
        canvas.drawPath(trianglePath, trianglePaint);
    }
    

    @Override
    protected void onMeasure(int width, int height) {
        // Uses only the sizes, whatever the spec modes, and takes the smaller so the view is
        // square; 480 by 800 becomes 480 by 480.
        int w = MeasureSpec.getSize(width);
        int h = MeasureSpec.getSize(height);
        
        int min = Math.min(w, h);
        setMeasuredDimension(min, min);
    }
    
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // A Bundle comes from onSaveInstanceState below; the keys "color" and "super" must match
        // on both sides.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            hsv = bundle.getFloatArray("color");
            Parcelable superState = bundle.getParcelable("super");
            super.onRestoreInstanceState(superState);
        }
        else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Wraps the current hsv and the base class state in one Bundle.
        Bundle bundle = new Bundle();
        bundle.putFloatArray("color", hsv);
        
        Parcelable superState = super.onSaveInstanceState();
        bundle.putParcelable("super", superState);
        
        return bundle;
    }
    
    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        int halfWidth = width / 2;
        int halfHeight = height / 2;
        
        // Example at width 400: gap 20, padding 8, ring 16, offset 40, so outerRadius 176,
        // innerRadius 136, wheelRadius 116 and a 232 pixel bitmap.
        wheelGap = width * wheelGapPercent / 100;
        edgePadding = width * 2 / 100;
        ringWidth = width * ringWidthPercent / 100;
        innerOffset = width * innerOffsetPercent / 100;
        
        outerRadius = halfWidth - edgePadding - ringWidth;
        innerRadius = outerRadius - innerOffset;
        wheelRadius = innerRadius - wheelGap;
        
        outerRect.set(halfWidth - outerRadius, halfHeight - outerRadius, 
            halfWidth + outerRadius, halfHeight + outerRadius);
        innerRect.set(halfWidth - innerRadius, halfHeight - innerRadius, 
            halfWidth + innerRadius, halfHeight + innerRadius);
        
        bmp = createWheelBitmap(wheelRadius * 2, wheelRadius * 2);
        
        // Rotating by 270 degrees about the centre moves the start of the brightness sweep to the
        // top.
        rotationMatrix = new Matrix();
        rotationMatrix.preRotate(270, halfWidth, halfHeight);
        
        // Left half band between the two radii: counterclockwise from top to bottom on the outer
        // edge, then back up along the inner edge. Both paths are emptied first, as the bands of a
        // previous size would otherwise stay in them.
        outerRingPath.reset();
        innerRingPath.reset();
        outerRingPath.arcTo(outerRect, 270, -180);
        outerRingPath.arcTo(innerRect, 90, 180);
        
        // Right half band: top to bottom through the right on the outer edge, then back along the
        // inner edge.
        innerRingPath.arcTo(outerRect, 270, 180);
        innerRingPath.arcTo(innerRect, 90, -180);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        
        int action = event.getAction();
        
        // Down and move return true even when they hit neither area, so the view keeps receiving
        // the rest of the gesture.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            
            int halfWidth = getWidth() / 2;
            int halfHeight = getHeight() / 2;
            
            int dx = x - halfWidth;
            int dy = y - halfHeight;
            
            double distance = Math.sqrt(dx * dx + dy * dy);
            
            // Inside the wheel, the angle sets hue in (0, 360] and distance sets saturation.
            // Example: 58 pixels left of centre with wheelRadius 116 gives atan2 = 180, hue 360,
            // saturation 0.5.
            if (distance <= wheelRadius) {
                hsv[0] = (float) (Math.toDegrees(Math.atan2(dy, dx)) + 180);
                hsv[1] = Math.max(0.0f, Math.min(1.0f, (float) (distance / wheelRadius)));
                invalidate();
            }
            else if (x >= halfWidth) {
                if (distance >= innerRadius) {
                    // Straight up gives 0, straight right 0.5 and straight down 1.
                    hsv[2] = (float) Math.max(0, Math.min(1, Math.atan2(dy, dx) / Math.PI + 0.5));
                    invalidate();
                }
            }
            return true;
        }
        
        return super.onTouchEvent(event);
    }
    
    /**
     * HSVToColor returns a fully opaque colour.
     */
    public int getColor() {
        return Color.HSVToColor(hsv);
    }
}
