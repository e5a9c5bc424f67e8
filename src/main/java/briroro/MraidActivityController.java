/*
 * Sets up an activity to show a cached ad view full screen with a close control. When the activity
 * is ready, it reads controller_id from the intent, borrows the view cached under that id from
 * ReuseCache, wraps it in a ClosableLayout and posts event_ad_shown. Closing finishes the activity
 * and posts event_ad_closed. onStart gives the view back to ReuseCache and drops the stored
 * activity and view.
 */
package briroro;

import android.app.Activity;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

public final class MraidActivityController implements ActivityCallbacks {

    /**
     * Held weakly so the controller does not keep a finished activity alive; the close listener
     * finishes through it as well as through the captured activity.
     */
    WeakReference<Activity> activityRef;
    String controllerId;
    private ClosableLayout containerView;
    private View contentView;

    @Override
    public final void onActivityReady(final Activity activity) {

        activityRef = new WeakReference<>(activity);

        // requestWindowFeature must run before setContentView below, or Android throws.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        controllerId = activity.getIntent().getStringExtra("controller_id");
        // Without an id the window flags stay set, but no content is added and no shown event is
        // posted.
        if (controllerId == null) {
            AdLogger.error("controller id should not be null");
            return;
        }

        containerView = new ClosableLayout(activity);
        // On close, the activity finishes and "event_ad_closed" is posted with its controllerId.
        containerView.setOnCloseListener(new ClosableLayout.CloseListener() {
            @Override
            public void onClose(int closeType) {
                // finish only schedules the activity's end, so the closed event below is still
                // posted in the same call.
                activity.finish();
                EventBus.getInstance().post(new Labeled() {
                    @Override
                    public String getLabel() {
                        return "event_ad_closed";
                    }

                    @Override
                    public Object getValue() {
                        return new AdContent.Builder().setEventName("event_ad_closed").setControllerId(controllerId).content;
                    }
                });

                Activity currentActivity = activityRef.get();
                if(currentActivity != null) currentActivity.finish();
            }
        });

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );

        // ReuseCache lends the view stored under controllerId; onStart hands it back with
        // releaseView.
        contentView = ReuseCache.getInstance().getView(controllerId);
        containerView.addView(contentView);
        params.gravity = Gravity.CENTER;
        containerView.setLayoutParams(params);

        // Context.getColor exists only from API 23 (M); older versions go through
        // Resources.getColor.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            containerView.setBackgroundColor(activity.getColor(android.R.color.white));
        }
        else {
            containerView.setBackgroundColor(activity.getResources().getColor(android.R.color.white));
        }

        activity.setContentView(containerView);
        containerView.showCloseDelayed();

        EventBus.getInstance().post(new Labeled() {
            @Override
            public String getLabel() {
                return "event_ad_shown";
            }

            @Override
            public Object getValue() {
                return new AdContent.Builder().setEventName("event_ad_shown").setControllerId(controllerId).content;
            }
        });
    }

    @Override
    public final void onStart() {

        // Returns the borrowed view to ReuseCache and clears the view field. activityRef is also
        // cleared when it still points to a live activity.
        ReuseCache.getInstance().releaseView(controllerId, contentView);
        if (!MnetUtils.isNullOrCleared(activityRef)) activityRef = null;
        contentView = null;
    }

    @Override
    public final void onResume() {

    }

    @Override
    public final void onPause() {

    }

    @Override
    public final void onStop() {

    }

    @Override
    public final void onDestroy() {

    }
}
