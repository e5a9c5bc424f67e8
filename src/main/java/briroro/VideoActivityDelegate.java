/*
 * Fills an activity's content view with a video player for the URL in its video_url intent extra.
 * onActivityReady builds a black RelativeLayout holding a centred VideoView with media controls
 * and a loading spinner, starts playback and forces landscape, and the spinner disappears once the
 * media is prepared. The activity finishes when playback completes or when onStop runs; the other
 * lifecycle callbacks do nothing.
 */
package briroro;

import android.app.Activity;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import java.lang.ref.WeakReference;

public final class VideoActivityDelegate implements ActivityCallbacks {

  private String videoUrl;
  ProgressBar loadingSpinner;
  /**
   * Assigned in onActivityReady and dereferenced in onStop, so onActivityReady must run first.
   */
  private WeakReference<Activity> activityRef;


  @Override
  public final void onActivityReady(final Activity activity) {

    activityRef = new WeakReference<>(activity);

    videoUrl = activity.getIntent().getStringExtra("video_url");
    RelativeLayout rootLayout = new RelativeLayout(activity);
    RelativeLayout.LayoutParams rootParams =
        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);
    rootLayout.setLayoutParams(rootParams);
    rootLayout.setBackgroundColor(Color.BLACK);
    loadingSpinner = new ProgressBar(activity.getApplicationContext());
    final VideoView videoView = new VideoView(activity.getApplicationContext());
    // Completion of playback ends the activity.
    videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
      @Override
      public void onCompletion(MediaPlayer mp) {
        activity.finish();
      }
    });
    videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
      // Close the progress bar and play the video
      @Override
      public void onPrepared(MediaPlayer mp) {
        mp.start();
        loadingSpinner.setVisibility(View.GONE);
      }
    });
    // Returning true consumes every touch, so the VideoView's own onTouchEvent, which toggles its
    // media controller, never runs.
    videoView.setOnTouchListener(new View.OnTouchListener() {

      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return true;
      }
    });
    MediaController mediaController = new MediaController(activity);
    mediaController.setAnchorView(videoView);
    Uri video = Uri.parse(videoUrl);
    videoView.setMediaController(mediaController);
    videoView.setVideoURI(video);
    // If the media is not prepared yet, start() only records the intent to play; onPrepared also
    // starts the player directly and hides the spinner.
    videoView.start();
    RelativeLayout.LayoutParams videoParams =
        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);
    videoParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    videoView.setLayoutParams(videoParams);
    rootLayout.addView(videoView);
    RelativeLayout.LayoutParams spinnerParams =
        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);
    spinnerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    loadingSpinner.setLayoutParams(spinnerParams);
    // Added after the video view so the spinner is drawn on top of it while loading.
    rootLayout.addView(loadingSpinner);
    activity.setContentView(rootLayout);
    // Forces landscape through the ActivityInfo constant held by Orientation.LANDSCAPE.
    activity.setRequestedOrientation(Orientation.LANDSCAPE.value);
  }

  @Override
  public final void onStart() {

  }

  @Override
  public final void onStop() {
    // The activity may already be collected; it is finished only while it is still reachable.
    Activity activity = activityRef.get();
    if (activity != null) {
      // Finishing, not onBackPressed: the host hands back presses to this method.
      activity.finish();
    }
  }

  @Override
  public final void onPause() {

  }

  @Override
  public final void onResume() {

  }

  @Override
  public final void onDestroy() {

  }


}
