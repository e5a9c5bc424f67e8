/*
 * Runs a full-screen video ad inside a host Activity through its lifecycle callbacks.
 * onActivityReady builds a black layout holding an MNetVideoView, reads display options from
 * intent extras and takes the VAST configuration and macro from ObjectStore. If there is no
 * configuration with a media file, it finishes at once. Player events reach VideoEventListener,
 * which holds the controller weakly and turns them into labeled EventBus posts tagged with
 * controllerId. Close, completion and error also finish the activity through finishActivity, which
 * releases the cached player for interstitials first.
 */
package briroro;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;

import net.almenex.android.base.R;

public final class VideoActivityController implements ActivityCallbacks {

    private static final String TAG = "##VideoActivityController##";
    /**
     * Read from the "controller_id" extra and null when it is absent; it tags every event this
     * controller posts.
     */
    String controllerId;
    MNetVideoView videoView;
    /**
     * Weak, so the controller does not keep a finished activity alive; any get() may return null.
     */
    WeakReference<Activity> activityRef;
    private String adId;
    /**
     * Stays false unless the "interstitial_ad" extra is present.
     */
    private boolean interstitial;
    private VastTracking videoConfig;
    /**
     * Both dimensions stay 0 when their extras are missing; onDestroy passes them to the surface's
     * aspect-ratio sizing.
     */
    private int videoWidth;
    private int videoHeight;
    private boolean landscape;



    @Override
    public final void onActivityReady(Activity activity) {
        activityRef = new WeakReference<>(activity);
        // Android requires window features to be requested before content is set, so this must
        // come before setContentView.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = activity.getWindow();
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        // Keeps the display awake while the ad plays.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        RelativeLayout container = new RelativeLayout(activity);
        container.setLayoutParams(
            new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
        );
        container.setBackgroundColor(Color.BLACK);


        videoView = new MNetVideoView(activity);
        // The resource id lets RelativeLayout rules and lookups find the video view.
        videoView.setId(R.id.__mnet_id_video_view);
        // The listener holds this controller weakly, so the view does not keep the controller
        // alive.
        videoView.setListener(new VideoEventListener(this));

        RelativeLayout.LayoutParams videoViewParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        );

        videoViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        videoView.setLayoutParams(videoViewParams);

        container.addView(videoView);
        activity.setContentView(container);

        // Each extra overwrites its field only when present. With no "landscape" extra, landscape
        // stays false and a non-interstitial ad plays in portrait.
        if (activity.getIntent().hasExtra("interstitial_ad")) {
            this.interstitial = activity.getIntent().getBooleanExtra("interstitial_ad", true);
        }
        if (activity.getIntent().hasExtra("video_width")) {
            this.videoWidth = activity.getIntent().getIntExtra("video_width", 0);
        }
        if (activity.getIntent().hasExtra("video_height")) {
            this.videoHeight = activity.getIntent().getIntExtra("video_height", 0);
        }
        if (activity.getIntent().hasExtra("landscape")) {
            this.landscape = activity.getIntent().getBooleanExtra("landscape", true);
        }
        if (activity.getIntent().hasExtra("controller_id")) {
            this.controllerId = activity.getIntent().getStringExtra("controller_id");
        }



        // Fetched from the ObjectStore singleton under a fixed key. A failed cast would throw
        // here, before the validity check.
        videoConfig = (VastTracking) ObjectStore.getInstance().take("video_configuration");
        // A configuration is invalid unless both it and its media file exist. In that case there
        // is nothing to play, so the activity closes at once.
        if (isVideoConfigurationInvalid(videoConfig)) {
            Logger2.log(TAG, "vast configuration is null!");
            activity.finish();
            return;
        }

        // adId is kept so finishActivity can release the cached player for this ad, which the
        // cache keys by the media URL.
        adId = videoConfig.mediaFile.url;

        videoView.setVastVideoConfiguration(videoConfig);
        videoView.setVideoMacro((Metadata) ObjectStore.getInstance().take("video_macro"));

        // Interstitials lock to landscape and post the ad-shown event. Other ads pick their mode
        // from the landscape flag and call configureAndStart first. Both paths then call
        // startNewPlay.
        if (interstitial) {
            videoView.setMode(MNetVideoView.DisplayMode.INTERSTITIAL);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            sendEvent("event_ad_shown");
        } else {
            if (landscape) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                videoView.setMode(MNetVideoView.DisplayMode.INTERSTITIAL_LANDSCAPE);
            } else {
                videoView.setMode(MNetVideoView.DisplayMode.INTERSTITIAL_PORTRAIT);
            }
            videoView.configureAndStart();
        }
        videoView.startNewPlay();
        // Defaults to false, so the close button is hidden unless the "skippable" extra is true.
        boolean skipConfig = activity.getIntent().getBooleanExtra("skippable", false);
        Logger2.log(TAG, "should skip: " + skipConfig);
        if (!skipConfig) {
            videoView.setCloseButtonVisibility(View.GONE);
        }
    }

    /**
     * Returns true when the configuration or its media file is null, and false only when both
     * exist.
     */
    private boolean isVideoConfigurationInvalid(VastTracking config) {
        if (config != null) {
            MediaFileEntry ad = config.mediaFile;
            if (ad != null) {
                return false;
            }
        }
        return true;
    }


    @Override
    public final void onResume() {
        if (videoView != null) {
            videoView.detachPlayerListener();
        }
    }

    @Override
    public final void onPause() {
        Logger2.log(TAG, "calling resume on MNetVideoView");
        if (videoView != null) {
            videoView.resumePlayback();
        }
    }

    @Override
    public final void onStop() {
        // Relies on onActivityReady having run, because videoView is not null-checked here;
        // leaving the screen closes the view and ends the ad.
        videoView.close();
        finishActivity();
    }

    /**
     * ActivityDelegate calls this when the host's configuration changes.
     */
    @Override
    public final void onDestroy() {
        Logger2.log(TAG, "onConfigurationChanged");
        // Height is passed first, matching setAspectRatio(int videoHeight, int videoWidth).
        videoView.surface.setAspectRatio(videoHeight, videoWidth);
    }

    /**
     * The cached player is released only for interstitials, using adId, which is set only after a
     * valid configuration. If the activity is gone, or the reference was cleared in onStart,
     * finish is skipped.
     */
    final void finishActivity() {
        if (interstitial) {
            MediaPlayerCache.getInstance().releasePlayer(adId);
        }
        Activity activity = activityRef.get();
        if (activity != null) {
            activity.finish();
        }

    }

    /**
     * The posted value carries the controllerId and the event name, so
     * listeners can tell which controller sent which event.
     */
    final void sendEvent(final String event) {
        // The Labeled value builds its AdContent, with priority 3, each time getValue is called
        // rather than when the event is posted.
        EventBus.getInstance().post(new Labeled() {
            @Override
            public String getLabel() {
                return event;
            }

            @Override
            public Object getValue() {
                return new AdContent.Builder()
                    .setControllerId(controllerId)
                    .setPriority(3)
                    .setEventName(event)
                    .content;
            }
        });
    }

    @Override
    public final void onStart() {
        // Clears the activity reference unless it is null or already cleared. Afterwards
        // activityRef.get() returns null.
        if (!MnetUtils.isNullOrCleared(activityRef)) {
            activityRef.clear();
        }
    }


    /**
     * Static, so it holds no implicit reference to the controller. Click, start, prepared and
     * complete post clicked, started, loaded and completed events, and complete also finishes.
     * Every onEmpty branch does nothing.
     */
    final static class VideoEventListener implements MNetVideoView.VideoListener {
        private WeakCallbackRef<VideoActivityController> target;

        VideoEventListener(VideoActivityController videoActivityController) {
            this.target = new WeakCallbackRef<>(videoActivityController);
        }


        @Override
        public void onVideoClick() {
            target.dispatch(new ReferentCallback<VideoActivityController>() {
                @Override
                public void onSuccess(VideoActivityController target) {
                    target.sendEvent("event_ad_clicked");
                }

                @Override
                public void onEmpty() {

                }
            });
        }

        @Override
        public void onClose() {
            target.dispatch(new ReferentCallback<VideoActivityController>() {
                @Override
                public void onSuccess(VideoActivityController target) {
                    // The closed event is posted before finishActivity, so listeners hear of the
                    // close before the activity finishes.
                    target.sendEvent("event_ad_closed");
                    target.finishActivity();
                }

                @Override
                public void onEmpty() {

                }
            });
        }

        @Override
        public void onCollapse() {
            Logger2.log(TAG, "got event ad collapsed..");
            target.dispatch(new ReferentCallback<VideoActivityController>() {
                @Override
                public void onSuccess(VideoActivityController target) {
                    // An interstitial ad finishes on collapse. Other ads toggle orientation and
                    // mode together: a landscape request becomes portrait with
                    // INTERSTITIAL_PORTRAIT, and anything else becomes landscape with
                    // INTERSTITIAL_LANDSCAPE.
                    if (target.videoView.getMode() == MNetVideoView.DisplayMode.INTERSTITIAL) {
                        Activity activity = target.activityRef.get();
                        if (activity != null) {
                            activity.finish();
                        }
                    } else if (target.activityRef.get().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {

                        target.activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        target.videoView.setMode(MNetVideoView.DisplayMode.INTERSTITIAL_PORTRAIT);
                    } else {
                        target.activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        target.videoView.setMode(MNetVideoView.DisplayMode.INTERSTITIAL_LANDSCAPE);
                    }
                }

                @Override
                public void onEmpty() {

                }
            });

        }

        @Override
        public void onExpand() {
            Logger2.log(TAG, "got event ad expand..");
            target.dispatch(new ReferentCallback<VideoActivityController>() {
                @Override
                public void onSuccess(VideoActivityController target) {
                    // The same orientation toggle as collapse, but with no interstitial check, so
                    // an expand never finishes the activity.
                    if (target.activityRef.get().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {

                        target.activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        target.videoView.setMode(MNetVideoView.DisplayMode.INTERSTITIAL_PORTRAIT);
                    } else {
                        target.activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        target.videoView.setMode(MNetVideoView.DisplayMode.INTERSTITIAL_LANDSCAPE);
                    }
                }

                @Override
                public void onEmpty() {

                }
            });
        }

        @Override
        public void onComplete() {
            Logger2.log(TAG, "got event ad completed..");
            target.dispatch(new ReferentCallback<VideoActivityController>() {
                @Override
                public void onSuccess(VideoActivityController target) {
                    target.sendEvent("event_ad_completed");
                    target.finishActivity();
                }

                @Override
                public void onEmpty() {

                }
            });
        }

        @Override
        public void onStart() {
            target.dispatch(new ReferentCallback<VideoActivityController>() {
                @Override
                public void onSuccess(VideoActivityController target) {
                    target.sendEvent("event_ad_started");
                }

                @Override
                public void onEmpty() {

                }
            });
        }

        @Override
        public void onPrepared() {
            target.dispatch(new ReferentCallback<VideoActivityController>() {
                @Override
                public void onSuccess(VideoActivityController target) {
                    target.sendEvent("event_ad_loaded");
                }

                @Override
                public void onEmpty() {

                }
            });
        }

        @Override
        public void onError(final int code, final Throwable error) {
            target.dispatch(new ReferentCallback<VideoActivityController>() {
                @Override
                public void onSuccess(final VideoActivityController target) {
                    // Posts the error event directly, not through sendEvent, so it can attach an
                    // AdError built from the throwable's message and the player's code. error must
                    // not be null.
                    EventBus.getInstance().post(
                        new Labeled() {
                            @Override
                            public String getLabel() {
                                return "event_ad_error";
                            }

                            @Override
                            public Object getValue() {
                                return new AdContent.Builder()
                                    .setControllerId(target.controllerId)
                                    .setPriority(3)
                                    .setError(new AdError(error.getMessage(), code))
                                    .setEventName("event_ad_error")
                                    .content;
                            }
                        }
                    );
                    // Finishes after posting, so listeners see the error first.
                    target.finishActivity();
                }

                @Override
                public void onEmpty() {

                }
            });
        }
    }
}
