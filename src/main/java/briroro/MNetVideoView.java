/*
 * Shows a VAST video ad on a VideoSurface, with a media-controls overlay on top, either inline as
 * a banner or inside a full-screen activity. The player is not owned by the view: it comes from
 * the shared MediaPlayerCache, keyed by the media file URL. surfaceCreated, restart, the reload
 * tap and the activity-resumed event all go through preparePlayer, which attaches the
 * PlayerCallback and the surface to that player. Player events come back through PlayerCallback,
 * which starts the progress timer, fires tracking URLs through the VastEventHandler and forwards
 * events to the VideoListener. Activity lifecycle arrives as EventBus events handled by
 * ActivityEventHandler; both helpers hold the view only through weak references.
 * setVastVideoConfiguration must run before the surface is created or anything is clicked, because
 * almost every path reads config and tracker.
 */
package briroro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import net.almenex.android.base.R;

public final class MNetVideoView extends RelativeLayout implements MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback, PlaybackControls {
    /**
     * Read from remote config once, when the class loads; it is the delay in milliseconds between
     * progress ticks in startProgressTimer.
     */
    private static final long seekDelay = RemoteConfig.getInstance().getLong("mnet_video_seek_delay");

    /**
     * Rebuilt from config in each setVastVideoConfiguration call and null before the first one;
     * the click, mute, collapse, restart and error paths all dereference it.
     */
    VastEventHandler tracker;

    /**
     * The ad data: clickUrls supplies the landing page, and mediaFile.url is the key for every
     * MediaPlayerCache lookup in this class.
     */
    VastTracking config;

    /**
     * Shared wrapper taken from MediaPlayerCache and reassigned by preparePlayer, startNewPlay and
     * resumePlayback; it stays null until one of them runs, and updateVisibility and
     * applyMuteState check for that.
     */
    MediaPlayerWrapper player;

    public int rawWidth;

    public int rawHeight;

    private boolean honourClientOrientation;

    VideoListener listener;

    /**
     * Set by onVideoSizeChanged from the MediaPlayer's reported size and passed to the full-screen
     * activity as extras; it stays 0 until the first size callback arrives.
     */
    private int videoWidth;

    private int videoHeight;

    private String tag;

    /**
     * Half the visible height, captured only when updateVisibility runs with first set, which is
     * the prepared event; scroll checks reuse this value.
     */
    private int halfHeight;

    private int topOffset;

    /**
     * Passed to the full-screen activity as the "skippable" extra.
     */
    private boolean shouldSkip;

    /**
     * False until playback is first started; updateVisibility uses it to choose play(false) for
     * the first start and play(true) after that, and onResume uses it to choose between restart
     * and startNewPlay.
     */
    private boolean started;

    /**
     * Reused buffers for the screen-position queries in updateVisibility, so frequent scroll
     * callbacks allocate no new objects.
     */
    private final int[] locationOnScreen = new int[2];

    private final Rect visibleRect = new Rect();

    VideoSurface surface;

    /**
     * BANNER is the inline mode. applyMuteState unmutes all three interstitial modes. Only
     * INTERSTITIAL shows the close button and starts with controls not playing, and
     * updateVisibility plays it without checking its position on screen.
     */
    public enum DisplayMode {
        BANNER,
        INTERSTITIAL_PORTRAIT,
        INTERSTITIAL_LANDSCAPE,
        INTERSTITIAL,
    }

    /**
     * A single instance, so the object unsubscribed from the EventBus is the same object that was
     * subscribed.
     */
    private ActivityEventHandler activityEventHandler;

    DisplayMode mode;

    /**
     * A single instance, so the contains check in preparePlayer and the identity match in
     * detachPlayerListener find it.
     */
    private PlayerCallback playerCallback;

    /**
     * Set by the first banner click that opens full screen. It blocks repeat launches until the
     * activity-resumed task clears it.
     */
    AtomicBoolean clickPending;

    /**
     * A Handler created with the no-argument constructor, tied to the looper of the thread that
     * builds the view. It carries the progress timer and the resume task, so
     * removeCallbacksAndMessages(null) on it cancels both at once.
     */
    Handler handler;

    MediaControls controls;

    /**
     * Passes through a byte overload and then a char overload to reach the constructor that builds
     * the view.
     */
    public MNetVideoView(Context context) {
        this(context, (byte) 0);
    }

    private MNetVideoView(Context context, byte ignored) {
        this(context, '\0');
    }

    /**
     * Builds the video surface, the click handling, the whole controls overlay and the scroll
     * tracking, in that order; the overlay is added after the surface so it draws above it.
     */
    private MNetVideoView(Context context, char ignored) {
        super(context, null, 0);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Forcing left-to-right makes the ALIGN_PARENT_START and ALIGN_PARENT_END rules used
            // below agree with their LEFT and RIGHT counterparts.
            setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        surface = new VideoSurface(context);
        activityEventHandler = new ActivityEventHandler(this);

        mode = DisplayMode.BANNER;

        playerCallback = new PlayerCallback(this);

        // layoutControls later hands this same params object to controls.root, so the surface and
        // the overlay share one full-size, centred layout.
        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        rootLayoutParams.setMargins(0, 0, 0, 0);
        rootLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        surface.setLayoutParams(rootLayoutParams);

        addView(surface);

        clickPending = new AtomicBoolean(false);
        // With this callback registered, the surface's lifecycle drives preparePlayer through
        // surfaceCreated.
        surface.getHolder().addCallback(this);
        handler = new Handler();

        // Opens the first click URL, fires the click trackers, reports the event and tells the
        // listener. In BANNER mode it also opens the full-screen activity, once per pending click.
        surface.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first click URL is used. An empty list or an empty string skips opening
                // a page, but the tracking below still fires.
                if (config != null && config.clickUrls.size() != 0) {
                    String target = config.clickUrls.get(0);
                    if (!StringUtils.isEmpty(target)) {
                        // When UrlOpener is available it gets the first chance at the URL and
                        // calls back into openUrl; otherwise the IntentResolver path opens it
                        // directly.
                        if (UrlOpener.isAvailable()) {
                            UrlOpener.openUrl(getActivity(), Uri.parse(target), new UrlCallback() {
                                @Override
                                public void onOpen(Context context, Uri uri) {
                                    openUrl(uri.toString());
                                }
                            });
                        } else {
                            openUrl(target);
                        }
                    }
                }
                // tracker is null until setVastVideoConfiguration runs, so a click before then
                // throws here.
                tracker.fireUrls(tracker.trackingEvents.getClickTrackingUrls());
                tracker.reportVideoEvent("onVideoClick");
                if (listener != null) {
                    listener.onVideoClick();
                }
                if (mode == DisplayMode.BANNER) {
                    // The check and the set both run on the UI thread, so a second tap while the
                    // activity is launching returns here. The flag is cleared only by the
                    // activity-resumed task.
                    if (clickPending.get()) {
                        return;
                    }
                    clickPending.set(true);
                    tracker.fireExpand();
                    // A click opens full screen with landscape false; the fullscreen button goes
                    // through onFullScreen and passes true.
                    openFullScreen(false);
                }
            }
        });

        // build the media controls overlay
        MediaControls.Builder builder = new MediaControls.Builder(getContext());
        // The builder's controls object is filled in field by field here. This view is set as its
        // PlaybackControls target, so the overlay's listeners can call mute, unmute, restart and
        // onFullScreen on it.
        MediaControls built = builder.controls;
        built.playbackControls = this;
        built.root = new RelativeLayout(built.context);
        RelativeLayout.LayoutParams controlsRootParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        built.root.setLayoutParams(controlsRootParams);

        // Starts hidden; loading markers 3 and 4 and the reload tap switch it on and off.
        built.progressBar = new ProgressBar(built.context);
        built.progressBar.setId(R.id.__mnet_id_progressbar);
        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        progressParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        built.progressBar.setLayoutParams(progressParams);
        built.progressBar.setVisibility(INVISIBLE);
        built.root.addView(built.progressBar);

        // A 32dp close button at the top right, also aligned to END on API 17 and later. setMode
        // decides its visibility for each mode.
        built.closeButton = new ImageView(built.context);
        built.closeButton.setId(R.id.__mnet_id_close);
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(DeviceUtil.dpToPx(built.context, 32),
                DeviceUtil.dpToPx(built.context, 32));
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            closeParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        }
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        built.closeButton.setLayoutParams(closeParams);
        MediaControls.setIcon(built.closeButton, "__mnet_ic_close");
        built.root.addView(built.closeButton);

        built.playPauseButton = new ImageView(built.context);
        built.playPauseButton.setId(R.id.__ment_id_play_pause);
        RelativeLayout.LayoutParams playPauseParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        playPauseParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        built.playPauseButton.setLayoutParams(playPauseParams);
        MediaControls.setIcon(built.playPauseButton, "__mnet_ic_play");
        built.playPauseButton.setOnClickListener(built.playPauseClickListener);
        built.root.addView(built.playPauseButton);

        // The black bottom bar, with 8dp padding, holds the reload button, the countdown and the
        // mute/fullscreen row. It starts INVISIBLE.
        RelativeLayout bottomBar = new RelativeLayout(built.context);
        RelativeLayout.LayoutParams bottomBarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        bottomBarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomBarParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            bottomBarParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        }
        bottomBar.setLayoutParams(bottomBarParams);
        bottomBar.setGravity(RelativeLayout.CENTER_VERTICAL);
        bottomBar.setBackgroundColor(Color.BLACK);
        int padding = DeviceUtil.dpToPx(built.context, 8);
        bottomBar.setPadding(padding, padding, padding, padding);

        // Starts GONE. preparePlayer sets it INVISIBLE, and it becomes VISIBLE on banner
        // completion or when no cached player survives a resume.
        built.reloadButton = new ImageView(built.context);
        built.reloadButton.setId(R.id.__mnet_id_reload);
        built.reloadButton.setOnClickListener(built.reloadClickListener);
        built.reloadButton.setVisibility(GONE);
        RelativeLayout.LayoutParams reloadParams = new RelativeLayout.LayoutParams(DeviceUtil.dpToPx(built.context, 32),
                DeviceUtil.dpToPx(built.context, 32));
        reloadParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        reloadParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            reloadParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        }
        built.reloadButton.setLayoutParams(reloadParams);
        built.reloadButton.setVisibility(GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            built.reloadButton.setBackground(null);
        }
        MediaControls.setIcon(built.reloadButton, "__mnet_ic_reload");
        bottomBar.addView(built.reloadButton);

        // The countdown view, with the remaining-seconds text centred over it in white 12sp.
        RelativeLayout timerContainer = new RelativeLayout(built.context);
        timerContainer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        timerContainer.setGravity(RelativeLayout.CENTER_VERTICAL);
        built.timer = new CountdownView(built.context);
        built.timer.setId(R.id.__mnet_id_timer);
        RelativeLayout.LayoutParams timerParams = new RelativeLayout.LayoutParams(DeviceUtil.dpToPx(built.context, 32),
                DeviceUtil.dpToPx(built.context, 32));
        built.timer.setLayoutParams(timerParams);
        timerContainer.addView(built.timer);
        built.remainingText = new TextView(built.context);
        built.remainingText.setId(R.id.__ment_id_seconds_remaining);
        RelativeLayout.LayoutParams remainingParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        remainingParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        built.remainingText.setLayoutParams(remainingParams);
        built.remainingText.setTextColor(Color.WHITE);
        built.remainingText.setTextSize(12.0F);
        timerContainer.addView(built.remainingText);
        bottomBar.addView(timerContainer);

        // The right-hand row of the bottom bar: mute and then fullscreen, each 32dp wide with an
        // 8dp right margin.
        LinearLayout actions = new LinearLayout(built.context);
        RelativeLayout.LayoutParams actionsParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        actionsParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            actionsParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        }
        actionsParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        actions.setLayoutParams(actionsParams);
        actions.setOrientation(LinearLayout.HORIZONTAL);

        built.muteButton = new ImageView(built.context);
        built.muteButton.setId(R.id.__mnet_id_mute_unmute);
        built.muteButton.setOnClickListener(built.muteClickListener);
        RelativeLayout.LayoutParams muteParams = new RelativeLayout.LayoutParams(DeviceUtil.dpToPx(built.context, 32),
                DeviceUtil.dpToPx(built.context, 32));
        muteParams.setMargins(0, 0, DeviceUtil.dpToPx(built.context, 8), 0);
        built.muteButton.setLayoutParams(muteParams);
        MediaControls.setIcon(built.muteButton, "__mnet_ic_mute");
        actions.addView(built.muteButton);

        built.fullscreenButton = new ImageView(built.context);
        built.fullscreenButton.setId(R.id.__mnet_id_bottom_fullscreen);
        built.fullscreenButton.setOnClickListener(built.fullscreenClickListener);
        RelativeLayout.LayoutParams fullscreenParams = new RelativeLayout.LayoutParams(DeviceUtil.dpToPx(built.context, 32),
                DeviceUtil.dpToPx(built.context, 32));
        fullscreenParams.setMargins(0, 0, DeviceUtil.dpToPx(built.context, 8), 0);
        built.fullscreenButton.setLayoutParams(fullscreenParams);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            built.fullscreenButton.setBackground(null);
        }
        MediaControls.setIcon(built.fullscreenButton, "__mnet_ic_xpand");
        actions.addView(built.fullscreenButton);

        bottomBar.addView(actions);
        bottomBar.setVisibility(INVISIBLE);
        built.bottomBar = bottomBar;
        built.root.addView(built.bottomBar);
        controls = builder.controls;

        // mode was set to BANNER above. The remote flag mnet_video_auto_play then picks the first
        // control: with auto-play off the play button shows and mute is hidden, with it on the
        // reverse.
        if (mode == DisplayMode.INTERSTITIAL
                || mode == DisplayMode.INTERSTITIAL_LANDSCAPE
                || mode == DisplayMode.INTERSTITIAL_PORTRAIT) {
            controls.setPlayPauseVisibility(GONE);
            controls.setMuteVisibility(VISIBLE);
        } else {
            RemoteConfig config = RemoteConfig.getInstance();
            boolean autoPlay = config.getBoolean("mnet_video_auto_play");
            if (!autoPlay) {
                controls.setPlayPauseVisibility(VISIBLE);
                controls.setMuteVisibility(INVISIBLE);
            } else {
                controls.setPlayPauseVisibility(GONE);
                controls.setMuteVisibility(VISIBLE);
            }
        }
        // The overlay is made visible and its layout params are set before it is added as the top
        // child.
        setMediaControllerVisibility(VISIBLE);
        layoutControls();
        addView(controls.root);

        // Shows the loading spinner and prepares the player again. A failure is only logged, so
        // the spinner stays on.
        View.OnClickListener reloadListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                controls.setLoadingVisibility(VISIBLE);
                try {
                    preparePlayer();
                } catch (Exception e) {
                    Logger2.info(LOG_TAG, "", e);
                    return;
                }
            }
        };
        controls.timer.setOnClickListener(reloadListener);

        // Every scroll of the view tree runs updateVisibility with first false, so the halfHeight
        // captured at prepare time stays unchanged.
        if (mode == DisplayMode.BANNER) {
            getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {

                @Override
                public void onScrollChanged() {
                    updateVisibility(false);
                }
            });
        }
    }

    /**
     * Returns the Activity only when the direct parent is a view whose context is an Activity; no
     * parent, or any exception, gives null.
     */
    private Activity getActivity() {
        try {
            Object parent = getParent();
            if(parent instanceof  View){
                Context context = ((View) parent).getContext();
                if( context instanceof Activity){
                    return ((Activity) context);
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * isMuted asks the cache for the player behind config's URL, so the icon follows that player's
     * muted flag, not the player field.
     */
    private void updateMuteIcon() {
        if (isMuted()) {
            MediaControls.setIcon(controls.muteButton, "__mnet_ic_mute");
            return;
        }
        MediaControls.setIcon(controls.muteButton, "__mnet_ic_sound");
    }
    final void notifyCollapsed() {
        if (listener == null) return;
        listener.onCollapse();
    }

    /**
     * Fires the collapse trackers and reports the event, then clears the handler, which stops the
     * progress timer and any pending resume task, before the listener hears of it.
     */
    @Override
    public final void collapse() {
        Logger2.info(LOG_TAG, "Collapse action received...");

        // fire onCollapse.
        List<String> urls = new ArrayList<>();
        for (Resource event : tracker.trackingEvents.collapseTrackers) {
            urls.add(event.url);
        }
        tracker.fireUrls(urls);

        // report event for collapse.
        tracker.reportVideoEvent("onCollapse");

        handler.removeCallbacksAndMessages(null);
        notifyCollapsed();
    }

    /**
     * Fires the mute trackers before muting; player must already be set, or the last line throws
     * after the tracking has fired.
     */
    @Override
    public final void mute() {
        Logger2.info(LOG_TAG, "called onMute");

        // fire onMute.
        List<String> urls = new ArrayList<>();
        for (Resource event : tracker.trackingEvents.muteTrackers) {
            urls.add(event.url);
        }
        tracker.fireUrls(urls);

        // report event for onMuteClick.
        tracker.reportVideoEvent("onMuteClick");

        player.mute();
    }

    /**
     * Mirrors mute: the unmute trackers and the event report come first, then the player is
     * unmuted.
     */
    @Override
    public final void unmute() {
        Logger2.info(LOG_TAG, "called onUnMute");

        // fire onUnMute.
        List<String> urls = new ArrayList<>();
        for (Resource event : tracker.trackingEvents.unmuteTrackers) {
            urls.add(event.url);
        }
        tracker.fireUrls(urls);

        // report event for onUnMuteClick.
        tracker.reportVideoEvent("onUnMuteClick");

        player.unmute();
    }

    public final DisplayMode getMode() {
        return mode;
    }

    public final int getVideoHeight() {
        return videoHeight;
    }

    public final int getVideoWidth() {
        return videoWidth;
    }

    /**
     * Subscribes the one handler to the four activity events; restart calls this again after
     * completion has unsubscribed it.
     */
    public final void registerEvents() {
        EventBus.getInstance().subscribe("event_activity_created", activityEventHandler);
        EventBus.getInstance().subscribe("event_activity_resumed", activityEventHandler);
        EventBus.getInstance().subscribe("event_activity_paused", activityEventHandler);
        EventBus.getInstance().subscribe("event_activity_destroyed", activityEventHandler);
    }

    /**
     * Called when playback completes and when the view is destroyed, so no further lifecycle
     * events reach the view.
     */
    public final void unregisterEvents() {
        EventBus.getInstance().unsubscribe("event_activity_created", activityEventHandler);
        EventBus.getInstance().unsubscribe("event_activity_resumed", activityEventHandler);
        EventBus.getInstance().unsubscribe("event_activity_paused", activityEventHandler);
        EventBus.getInstance().unsubscribe("event_activity_destroyed", activityEventHandler);
    }

    @Override
    public final boolean isAttachedToWindow() {
        Logger2.info(LOG_TAG, "isAttachedToWindow");
        return super.isAttachedToWindow();
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger2.info(LOG_TAG, "onAttachedToWindow");
    }

    @Override
    public final void onVideoSizeChanged(MediaPlayer mediaPlayer, int w, int h) {
        videoHeight = mediaPlayer.getVideoHeight();
        videoWidth = mediaPlayer.getVideoWidth();
        Logger2.info(LOG_TAG, "onVideoSizeChanged width : " + videoWidth + " - height : " + videoHeight);

        if (videoHeight > 0 && videoWidth > 0) {
            // setAspectRatio takes height first, then width.
            surface.setAspectRatio(videoHeight, videoWidth);
        }
    }

    public final void setCloseButtonVisibility(int visibility) {
        controls.setCloseButtonVisibility(visibility);
    }

    public final void setHonourClientOrientation(boolean honourClientOrientation) {
        this.honourClientOrientation = honourClientOrientation;
    }

    public final void setListener(VideoListener listener) {
        this.listener = listener;
    }

    /**
     * Shows or hides the whole overlay root at once, bottom bar and buttons together.
     */
    public final void setMediaControllerVisibility(int visibility) {
        controls.root.setVisibility(visibility);
    }

    /**
     * Rebuilds the layout, the button visibility and the click handlers for the new mode. It can
     * run before the constructor sets controls, which is why it checks for null. Collapsing
     * through the fullscreen button calls listener.onCollapse once, in collapse().
     */
    public final void setMode(DisplayMode mode) {
        this.mode = mode;
        if (controls != null) {
            layoutControls();
            switch (this.mode) {
                case INTERSTITIAL_LANDSCAPE:
                    controls.setCloseButtonVisibility(GONE);
                    controls.setFullscreenEnabled(true);
                    controls.setPlaying(true);
                    break;
                case INTERSTITIAL_PORTRAIT:
                    controls.setCloseButtonVisibility(GONE);
                    controls.setFullscreenEnabled(false);
                    controls.setPlaying(true);
                    break;
                case INTERSTITIAL:
                    controls.setCloseButtonVisibility(VISIBLE);
                    controls.setFullscreenEnabled(true);
                    controls.setPlaying(false);
                    break;
                case BANNER:
                    controls.setCloseButtonVisibility(GONE);
                    controls.setFullscreenEnabled(false);
                    controls.setPlaying(true);
                    break;
            }
            // The new mode decides the sound: interstitial modes unmute and BANNER mutes. No mute
            // or unmute tracking fires on this path.
            applyMuteState();
            setMediaControllerVisibility(VISIBLE);
            // Replaces the builder's fullscreenClickListener on each setMode call. The tap toggles
            // on controls.state: COLLAPSED expands through onFullScreen, which opens an activity
            // only in BANNER mode, and any other state collapses.
            controls.fullscreenButton.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    if (controls.state == MediaControls.ControlState.COLLAPSED) {
                        onFullScreen();
                        if (listener != null) {
                            listener.onExpand();
                        }
                        controls.state = MediaControls.ControlState.EXPANDED;
                        controls.refreshState();
                    } else {
                        collapse();
                        controls.state = MediaControls.ControlState.COLLAPSED;
                        controls.refreshState();
                    }
                }
            });
            controls.closeButton.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    close();
                }
            });
        }
    }

    /**
     * For a video opened full screen from a banner: its controls start expanded. Playback starts
     * through surfaceCreated and startNewPlay.
     */
    public final void configureAndStart() {
        // The state is set before refreshState so the redraw shows the expanded controls.
        controls.state = MediaControls.ControlState.EXPANDED;
        controls.refreshState();
    }

    public final void setShouldSkip(boolean shouldSkip) {
        this.shouldSkip = shouldSkip;
    }

    /**
     * This overload takes a String, and getTag below returns this field, so the tag read through
     * this view is this String, not View's own tag. The controls get a copy too when they exist.
     */
    public final void setTag(String tag) {
        this.tag = tag;
        if (controls != null) {
            controls.tag = tag;
        }
    }

    /**
     * Each call builds a fresh VastEventHandler and drops any state on the old one, so
     * setVideoMacro has to be called after this.
     */
    public final void setVastVideoConfiguration(VastTracking config) {
        this.config = config;
        tracker = new VastEventHandler(config);
    }

    /**
     * Throws if no configuration has been set yet, since tracker is still null.
     */
    public final void setVideoMacro(Metadata params) {
        tracker.videoParams = params;
    }


    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        try {
            preparePlayer();
        } catch (Exception e) {
            Logger2.info(LOG_TAG, "error while initializing media player ", e);
            tracker.fireError(400);
            MediaPlayerCache.getInstance().releasePlayer(config.mediaFile.url);
            handler.removeCallbacksAndMessages(null);
            notifyError(405, e);
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {

    }

    /**
     * Runs on the activity-destroyed event. Clearing listener stops all later client callbacks,
     * and clearing the handler stops the timer. The cached player is not released here.
     */
    private void destroyView() {

        Logger2.info(LOG_TAG, "destroying Video view!");
        unregisterEvents();

        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    private void layoutControls() {
        // Gives controls.root the surface's own params object, so the overlay always matches the
        // surface's full-size, centred layout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) surface.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        controls.root.setLayoutParams(params);
        controls.root.invalidate();
    }

    /**
     * With no player it only refreshes the icon. Otherwise interstitial modes are unmuted and
     * BANNER is muted, and the icon is then read back through isMuted.
     */
    final void applyMuteState() {
        Logger2.info(LOG_TAG, "muting media player");
        if (player == null) {
            updateMuteIcon();
            return;
        }
        if (mode == DisplayMode.INTERSTITIAL || mode == DisplayMode.INTERSTITIAL_LANDSCAPE || mode == DisplayMode.INTERSTITIAL_PORTRAIT) {
            player.unmute();
        } else {
            player.mute();
        }
        updateMuteIcon();
    }

    /**
     * Reached from the close button and from playback completion; without a listener nothing
     * happens.
     */
    public final void close() {
        Logger2.info(LOG_TAG, "onClose()");
        if (listener == null) return;
        listener.onClose();
    }

    @Override
    public final void onFullScreen() {
        Logger2.info(LOG_TAG, "onEnterFullScreen");
        tracker.fireExpand();
        if (mode != DisplayMode.BANNER) {
            Logger2.info(LOG_TAG, "returning mCurrentMode != Mode.BANNER current mode = " + mode);
            return;
        }
        openFullScreen(true);
    }

    @Override
    public final void restart() {
        try {
            controls.setPlaying(true);
            preparePlayer();
            registerEvents();
            List<String> urls = new ArrayList<>();
            for (Resource event : tracker.trackingEvents.rewindTrackers) {
                urls.add(event.url);
            }
            tracker.fireUrls(urls);
            tracker.reportVideoEvent("onRestart");
        } catch (Exception e) {
            Logger2.info(LOG_TAG, "", e);
        }
    }

    @Override
    public final void onResume() {
        // -1 stands in when the player's state rejects getCurrentPosition, and it takes the same
        // branch as 0.
        int position = -1;
        try {
            position = player.player.getCurrentPosition();
        } catch (IllegalStateException e) {
            Logger2.info(LOG_TAG, "Error in getting current position ", e);
        }

        // A position of 0 or less means nothing has played on this player yet. If playback was
        // already started this view restarts, otherwise it starts fresh. A positive position, such
        // as 5000 ms, only fires the resume trackers and the event.
        if (position <= 0) {
            if (started) {
                restart();
                controls.setMuteVisibility(VISIBLE);
            } else {
                startNewPlay();
            }
        } else {
            List<String> urls = new ArrayList<>();
            for (Resource event : tracker.trackingEvents.resumeTrackers) {
                urls.add(event.url);
            }
            tracker.fireUrls(urls);
            tracker.reportVideoEvent("onResume");
        }
        started = true;
    }

    @Override
    public final boolean isMuted() {
        try {
            MediaPlayerCache cache = MediaPlayerCache.getInstance();

            MediaPlayerWrapper player = cache.getPlayer(getContext(), config.mediaFile.url);
            return player.muted;
        } catch (IOException | NullPointerException e) {
            Logger2.error(LOG_TAG, "Error while checking if the media player is mute " + e.getMessage());
        }

        return true;
    }

    @Override
    public final String getTag() {
        return this.tag;
    }

    /**
     * Fetches the cached player, sizes the surface from the player's current video size and plays.
     * It then swaps the play button for mute and lets applyMuteState set the sound for the current
     * mode. Errors are only logged.
     */
    public final void startNewPlay() {
        try {
            Logger2.info(LOG_TAG, "called onNewPlay!!!");
            player = MediaPlayerCache.getInstance().getPlayer(getContext(), config.mediaFile.url);
            player.setVideoSizeListener(this);
            surface.setAspectRatio(player.player.getVideoHeight(), player.player.getVideoWidth());
            player.play(true);
            controls.setMuteVisibility(VISIBLE);
            controls.setPlayPauseVisibility(INVISIBLE);
            applyMuteState();
        } catch (Exception e) {
            Logger2.info(LOG_TAG, "", e);
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because getContext may not be an Activity, and starting an
     * activity from a non-Activity context requires that flag.
     */
    private void openUrl(String target) {
        Intent intent = new IntentResolver(getContext()).resolve(target);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    final void notifyError(int errorCode, Throwable th) {
        if (listener == null) return;
        listener.onError(errorCode,th);
    }

    /**
     * config goes through the ObjectStore singleton under "video_configuration" rather than in the
     * intent. The intent carries the video size, the orientation flag, activity_type 0 and
     * skippable.
     */
    private void openFullScreen(boolean landscape) {
        ObjectStore.getInstance().put("video_configuration", config);
        Intent intent = new Intent(getContext(),
                AppContext.getAppInfoProvider().getMNetActivity());
        intent.putExtra("video_height", videoHeight);
        intent.putExtra("video_width", videoWidth);
        intent.putExtra("landscape", landscape);
        intent.putExtra("activity_type", 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("skippable", shouldSkip);
        getContext().startActivity(intent);
    }

    /**
     * In BANNER mode, pauses or plays the player based on how far the view sits down the screen;
     * on its first call it also captures halfHeight.
     */
    private void updateVisibility(boolean first) {
        if (player == null) {
            return;
        }
        // INTERSTITIAL always plays at once, ignoring scroll position, and marks playback as
        // started.
        if(mode == DisplayMode.INTERSTITIAL) {
            started = true;
            player.play(true);
            return;
        }
        // getGlobalVisibleRect returns false when no part of the view is on screen, which leads to
        // the pause in the else branch below.
        boolean isTracking = this.getGlobalVisibleRect(visibleRect);
        this.getLocationOnScreen(locationOnScreen);

        if (first) {
            halfHeight = (visibleRect.bottom - visibleRect.top) / 2;
            topOffset = visibleRect.top;
        }
        try {
            if (isTracking) {
                // Pauses once the visible top is less than half the view's height above the screen
                // bottom. Example: screen 1920 px and visible height 400 at prepare time give
                // halfHeight 200 and thresholdY 1720; a top at 1800 pauses and a top at 1500
                // plays.
                int phoneHeight = DeviceUtil.getScreenHeight();
                int thresholdY = phoneHeight - halfHeight;
                if (thresholdY < visibleRect.top) {
                    player.pause();
                } else {
                    MediaPlayerCache cache = MediaPlayerCache.getInstance();
                    // Plays only while the cache still holds a player for the URL. The first start
                    // passes false and every later one passes true.
                    if (cache.hasPlayer(config.mediaFile.url)) {
                        if (started) {
                            player.play(true);
                        } else {
                            player.play(false);
                            started = true;
                        }
                    }
                }
            } else {
                player.pause();
            }
        } catch (IllegalStateException e) {
        }
    }

    /**
     * Client callbacks. The surface click calls onVideoClick. surfaceCreated and PlayerCallback
     * call onError. close calls onClose, and collapse calls onCollapse. The fullscreen button
     * calls onExpand, and player markers call onComplete, onStart and onPrepared.
     */
    public interface VideoListener {

        void onVideoClick();

        void onError(int errorCode,Throwable th);

        void onClose();

        void onCollapse();

        void onExpand();

        void onComplete();

        void onStart();

        void onPrepared();
    }

    /**
     * Holds the view weakly, so the EventBus subscription does not keep it alive. An event acts
     * only when the local class name of the Activity behind the view's parent equals tag.key.
     */
    static final class ActivityEventHandler implements Callback {
        WeakReference<MNetVideoView> viewRef;

        ActivityEventHandler(MNetVideoView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public final void onResult(Object context) {
            // tag.value names the event and tag.key holds the activity class name that is compared
            // below.
            Tag tag = (Tag) context;
            final MNetVideoView view = viewRef.get();
            if (view == null) {
                return;
            }
            Activity activity = view.getActivity();
            switch (tag.value) {
                case "event_activity_created":
                    break;
                case "event_activity_resumed":
                    if (activity != null
                            && activity.getLocalClassName().equals(tag.key)) {
                        Logger2.info(LOG_TAG, "activity resumed "
                                + activity.getLocalClassName());

                        // Posted to the view's handler, so collapse, destroyView or a new progress
                        // timer that clears the handler before it runs also cancels it.
                        view.handler.post(new SafeRunnable() {
                            @Override
                            public void execute() {
                                try {
                                    // Returns the view to a collapsed banner and clears
                                    // clickPending so a click can open full screen again. A
                                    // surviving cached player is prepared, resumed and muted again
                                    // for banner mode; otherwise the controls show the stopped,
                                    // reload state.
                                    view.setMode(DisplayMode.BANNER);
                                    view.controls.state = MediaControls.ControlState.COLLAPSED;
                                    view.clickPending.set(false);
                                    MediaPlayerCache cache = MediaPlayerCache
                                            .getInstance();
                                    boolean hasPlayer = cache
                                            .hasPlayer(view.config.mediaFile.url);
                                    if (hasPlayer) {
                                        view.preparePlayer();
                                        view.resumePlayback();
                                        view.applyMuteState();
                                    } else {
                                        view.controls.setPlaying(false);
                                        view.controls.updateProgress(-1, -1);
                                        view.controls.setReloadVisibility(VISIBLE);
                                    }
                                } catch (Exception e) {
                                    Logger2.info(LOG_TAG, "error while media controller setup", e);
                                    return;
                                }
                            }
                        });
                    }
                    break;
                case "event_activity_paused":
                    if (activity != null
                            && activity.getLocalClassName().equals(tag.key)) {
                        Logger2.info(LOG_TAG, "activity paused "
                                + activity.getLocalClassName());
                        // Stops the timer, pauses and removes this view's callback, so player
                        // events while the activity is away do not reach this view.
                        view.detachPlayerListener();
                    }
                    break;
                case "event_activity_destroyed":
                    if (activity != null
                            && activity.getLocalClassName().equals(tag.key)) {
                        Logger2.info(LOG_TAG, "activity destroyed "
                                + activity.getLocalClassName());
                        view.destroyView();
                    }
                    break;
            }
        }
    }

    /**
     * Gets player events for the view through a weak reference. onError takes error codes and
     * onPlayerEvent takes state markers.
     */
    static final class PlayerCallback implements MediaPlayerCache.PlayerCallback {

        /**
         * A weak reference, so a player kept in the cache does not keep this view alive.
         */
        private WeakReference<MNetVideoView> viewRef;

        PlayerCallback(MNetVideoView videoView) {
            viewRef = new WeakReference<>(videoView);
        }

        @Override
        public final void onError(int errorCode) {
            final MNetVideoView view = viewRef.get();
            if (view == null) {
                Logger2.info(LOG_TAG, "mMNetVideoViewWeakReference == null");
                return;
            }
            // Only codes 400 and 405 are acted on; any other code is ignored.
            switch (errorCode) {
                // playback failed
                case 400:
                    view.notifyError(400, new Throwable("video playback failed!"));
                    view.handler.removeCallbacksAndMessages(null);
                    view.notifyError(errorCode , new Throwable("Something went wrong, please check internet connection"));
                    MediaPlayerCache.getInstance().releasePlayer(view.config.mediaFile.url);
                    break;
                // loading the file failed
                case 405:

                    // Fires VAST error tracking with the same code, releases the cached player and
                    // stops the timer, then tells the listener.
                    view.tracker.fireError(errorCode);
                    MediaPlayerCache.getInstance().releasePlayer(view.config.mediaFile.url);
                    view.handler.removeCallbacksAndMessages(null);// stop the timer immediately
                    view.notifyError(errorCode, new Throwable("Error while loading file!"));
                    break;
            }
        }

        @Override
        public final void onPlayerEvent(int marker) {
            final MNetVideoView view = viewRef.get();
            if (view == null) {
                Logger2.info(LOG_TAG, "mMNetVideoViewWeakReference == null");
                return;
            }
            // Markers other than 0 through 4 are ignored.
            switch (marker) {
                // prepared
                case 1:
                    Logger2.info(LOG_TAG, "got prepared listener");
                    // first is true only here, so halfHeight is fixed at the size the view has
                    // when the player is prepared.
                    view.updateVisibility(true);
                    if (view.listener != null)
                        view.listener.onPrepared();
                    Logger2.info(LOG_TAG, "calling make mute on prepare");
                    view.applyMuteState();
                    break;
                // playback complete
                case 2:
                    Logger2.info(LOG_TAG, "onComplete event!! " + view.getTag());
                    view.tracker.fireComplete();
                    view.controls.setPlaying(false);
                    view.controls.updateProgress(-1, -1);
                    // For a banner, the player is restarted and the reload and play buttons shown
                    // before the shared steps below. In every mode the player is then released,
                    // events unregistered and onClose called before onComplete.
                    if (view.mode == DisplayMode.BANNER) {
                        view.player.restart();
                        view.controls.setReloadVisibility(VISIBLE);
                        view.controls.setPlayPauseVisibility(VISIBLE);
                        view.controls.setMuteVisibility(INVISIBLE);
                    }
                    view.handler.removeCallbacksAndMessages(null);
                    MediaPlayerCache.getInstance().releasePlayer(view.config.mediaFile.url);
                    view.unregisterEvents();
                    view.close();
                    if (view.listener != null)
                        view.listener.onComplete();
                    break;
                // playback started
                case 0:
                    // start pulling progress...
                    view.startProgressTimer();
                    // progress impression here
                    view.tracker.fireImpression();
                    if (view.listener != null) {
                        view.listener.onStart();
                    }
                    view.setMediaControllerVisibility(VISIBLE);
                    break;
                // loading started
                case 3:
                    view.controls.setLoadingVisibility(VISIBLE);
                    break;
                // loading finished
                case 4:
                    view.controls.setLoadingVisibility(INVISIBLE);
                    break;
            }
        }


    }

    /**
     * Clearing the handler first keeps a single timer loop running; this also cancels a pending
     * resume task. Each tick reposts itself at the end, so the loop runs until a
     * removeCallbacksAndMessages call from outside the runnable, such as collapse,
     * detachPlayerListener or an error path.
     */
    public final void startProgressTimer() {
        handler.removeCallbacksAndMessages(null);
        handler.post(new SafeRunnable() {
            @Override
            public void execute() {
                MediaPlayerCache cache = MediaPlayerCache.getInstance();
                boolean hasPlayer = cache.hasPlayer(config.mediaFile
                        .url);
                // When the cache no longer holds the player, the tick skips the update but still
                // reposts.
                if (hasPlayer) {
                    try {
                        long currentVideoTime = player.player.getCurrentPosition();
                        long totalVideoTime = player.player.getDuration();
                        // The tracker gets the playhead before updateProgress. The tracker takes
                        // (current, total), while controls.updateProgress takes (duration,
                        // position), the reverse order.
                        tracker.contentPlayhead = currentVideoTime;
                        tracker.updateProgress(currentVideoTime, totalVideoTime);
                        controls.updateProgress(player.player.getDuration(), player.player.getCurrentPosition());
                    } catch (Exception e) {
                        handler.removeCallbacksAndMessages(null);// stop the timer immediately
                    }
                }
                handler.postDelayed(this, seekDelay);
            }
        });
    }

    /**
     * Can be called many times, as surfaceCreated and the activity-resumed event both do;
     * playerCallback is added only once, so each event is delivered once.
     */
    final void preparePlayer() throws IOException {
        // Hides the reload button and refreshes the icon, fetches the cached player, then adds the
        // callback, sets the size listener and binds the surface. Callers catch the IOException.
        String file = config.mediaFile.url;
        controls.setReloadVisibility(INVISIBLE);
        updateMuteIcon();
        player = MediaPlayerCache.getInstance().getPlayer(getContext(), file);
        // The wrapper's listener list is created lazily the first time any view attaches.
        if (player.listeners == null) {
            player.listeners = new ArrayList<>();
        }
        if (!player.listeners.contains(playerCallback)) {
            player.listeners.add(playerCallback);
        }
        player.setVideoSizeListener(MNetVideoView.this);
        // Sends the player's video output to this view's surface holder.
        player.player.setDisplay(surface.getHolder());
    }

    public final void detachPlayerListener() {
        // Stops the timer, pauses and removes only the first entry identical to this view's
        // callback. Any exception, such as a null player, is swallowed, leaving the later steps
        // undone.
        try {
            handler.removeCallbacksAndMessages(null);
            player.pause();
            Logger2.info(LOG_TAG,
                    "removing mnet mediaplayer listener");
            Iterator<MediaPlayerCache.PlayerCallback> iterator = player.listeners.iterator();
            while (iterator.hasNext()) {
                if (iterator.next() == playerCallback) {
                    iterator.remove();
                    return;
                }
            }
        } catch (Exception e) {
        }
    }

    public final void resumePlayback() {
        // Starts the timer before fetching the player, so progress polling begins even if the
        // fetch fails.
        Logger2.info(LOG_TAG, "resume called on MNetVideoView");
        startProgressTimer();
        try {
            player = MediaPlayerCache.getInstance().getPlayer(getContext(), config.mediaFile.url);
            Logger2.info(LOG_TAG, "Starting media player!!");
            player.play(true);
            player.player.getCurrentPosition();
            // Resumed playback is unmuted without unmute tracking, since the user did not unmute;
            // applyMuteState can re-mute a banner afterwards.
            player.unmute();
        } catch (Exception e) {
            Logger2.info(LOG_TAG, "error while starting media player", e);
        }
    }

    private static final String LOG_TAG = "##MNetVideoView";
}
