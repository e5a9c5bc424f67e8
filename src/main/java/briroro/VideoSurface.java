package briroro;

import android.content.Context;
import android.view.SurfaceView;
import android.view.ViewGroup;

public final class VideoSurface extends SurfaceView {


    public VideoSurface(Context context) {
        super(context);
        // SurfaceView skips onDraw by default; clearing the flag lets invalidate() below trigger
        // drawing.
        setWillNotDraw(false);
    }

    /**
     * Sets the aspect ratio of the video, so that proper adjustments to
     * the height and the width can be made.
     *
     * @param videoHeight Height of the video.
     * @param videoWidth  Width of the video.
     */
    public final void setAspectRatio(int videoHeight, int videoWidth) {

        // Width over height, e.g. 1280x720 gives 1.78. A zero height makes this infinity or NaN.
        float videoDimensionRatio = videoWidth / (float) videoHeight;

        int unitWidth = DeviceUtil.getScreenWidth();

        int unitHeight = DeviceUtil.getScreenHeight();

        /*
        Provides ratio of width with respect to height!!
         */
        float deviceAspectRatio = unitWidth / (float) unitHeight;

        ViewGroup.LayoutParams params = getLayoutParams();

        // Example: a 16:9 video on a 1080x1920 screen gives 1.78 > 0.56, so the width is 1080 and
        // the height is 1080 / 1.78 = 607.
        if (videoDimensionRatio > deviceAspectRatio) {
            /*
            Fit to the screen width, as the video is relatively wider!
             */
            params.width = unitWidth;
            params.height = (int) (unitWidth / videoDimensionRatio);

        } else {
            /*
            Fit to the screen height, as the video is relatively taller!
             */
            params.width = (int) (videoDimensionRatio * unitHeight);
            params.height = unitHeight;
        }
        // On a screen wider than tall, the computed size is discarded and the surface fills its
        // parent.
        if (unitHeight < unitWidth) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        setLayoutParams(params);
        invalidate();
    }

}
