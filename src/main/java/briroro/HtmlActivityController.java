/*
 * Shows a cached interstitial ad web view inside an activity and reports its lifecycle on the
 * event bus. When the activity is ready, it reads the controller_id extra and takes the matching
 * web view from ReuseCache. It wraps that view with a close button in a CloseableLayout and posts
 * event_ad_shown; if no view is cached, it posts event_ad_error and finishes the activity. Page
 * clicks and loads are relayed as event_ad_clicked and event_ad_loaded. Each event carries the
 * controller id, so only the BannerAdController subscribed with that id reacts; closing posts
 * event_ad_closed, finishes the activity and releases the view.
 */
package briroro;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;

import net.almenex.android.base.R;

/**
 * Shows the cached interstitial web view in the activity and reports its events on the bus with
 * the controller id.
 */
public final class HtmlActivityController implements ActivityCallbacks {

    private static final String TAG = "##HtmlActivityController##";

    /**
     * Held weakly so this controller does not keep a finished activity alive.
     */
    private WeakCallbackRef<Activity> activityRef;
    private BaseWebView webView;
    /**
     * Key for both the ReuseCache lookup and every posted event; it must equal the controller_id
     * extra that BannerAdController.load puts in the intent.
     */
    String controllerId;

    @Override
    public void onActivityReady(final Activity activity) {

        // requestWindowFeature must run before setContentView, which is called later in this
        // method.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        activityRef = new WeakCallbackRef<>(activity);

        if (activity.getIntent().hasExtra("controller_id")) {
            controllerId = activity.getIntent().getStringExtra("controller_id");
        }

        // Without the extra, this returns before any content is set or any event is posted.
        if (controllerId == null) {
            AdLogger.error("controller id should not be null");
            return;
        }

        // Wrap in closeable layout
        final CloseableLayout closeableLayout = new CloseableLayout(activity);
        // Close requests from the close button below all go through closeAd.
        closeableLayout.closeListener = new CloseableLayout.CloseListener() {
            @Override
            public void onClose() {
                Logger2.debug(TAG, "clicked on close button!!");
                closeAd();
            }
        };

        // Takes the view that BannerAdController.loadAd cached under this same controller id.
        webView = (BaseWebView) ReuseCache.getInstance().getView(controllerId);

        if (webView == null) {

            Logger2.debug(TAG, "adview is empty");

            final AdError error = new AdError("empty ad view");

            Logger2.debug(TAG, "fireOnAdError()");
            // Reporting the missing view lets the matching controller fire onError instead of
            // waiting for a load that will not come.
            EventBus.getInstance().post(new Labeled<AdContent>() {

                @Override
                public AdContent getValue() {

                    return new AdContent.Builder()
                            .setControllerId(controllerId)
                            .setPriority(2)
                            .setError(error)
                            .setEventName("event_ad_error")
                            .content;
                }

                @Override
                public String getLabel() {
                    return "event_ad_error";
                }
            });

            finishActivity();

            return;
        }

        Logger2.debug(TAG, "adwebview found");

        // From here on, the web view's clicks and page loads go to WebEventListener, which turns
        // them into bus events.
        webView.setWebViewClientListener(new WebEventListener(this));

        if (webView != null) {

            webView.setId(R.id.__mn_interstitial_mnetview);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);

            // Keeps the size loadAd already set. For example, an InterstitialController loaded
            // with skipSizeCheck set arrives with MATCH_PARENT for both sides, and the copy
            // preserves that.
            ViewGroup.LayoutParams current = webView.getLayoutParams();

            // keep the size already set on the ad view
            if (current != null) {

                params.width = current.width;
                params.height = current.height;
            }

            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            webView.setLayoutParams(params);

            // The web view is added before the close button, so the button is drawn on top of it.
            closeableLayout.addView(webView);

            final ImageView closeButton = new ImageView(closeableLayout.context);
            closeButton.setId(R.id.__mn_close_button);
            // decodeFile returns null when the cached icon file is missing or unreadable, which
            // leaves the button without an image.
            Bitmap bitmap = BitmapFactory.decodeFile(
                    ImageCacheStore.getInstance().getFilePath("__mnet_ic_close")
            );

            closeButton.setImageBitmap(bitmap);

            RelativeLayout.LayoutParams paramsBtn = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            paramsBtn.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            paramsBtn.addRule(RelativeLayout.ALIGN_PARENT_TOP);

            // 16 dp is converted to pixels, so the button sits the same visual distance from the
            // top and right edges on any screen density.
            paramsBtn.topMargin = paramsBtn.rightMargin = DeviceUtil.dpToPx(closeableLayout.context, 16);

            closeButton.setLayoutParams(paramsBtn);

            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (closeableLayout.closeListener != null) {
                        closeableLayout.closeListener.onClose();
                    }
                }
            });

            closeableLayout.addView(closeButton);

            closeableLayout.requestLayout();
        }
        activity.setContentView(closeableLayout);

        // Hides the page body for 200 ms and then restores it.
        webView.loadUrl("javascript:(function () { \n" +
                "var disp =  document.getElementsByTagName('body')[0].style.display; \n" +
                "document.getElementsByTagName('body')[0].style.display = \"none\";\n" +
                "setTimeout(function() {  document.getElementsByTagName('body')[0].style.display = \"\"; }, 200)\n" +
                "} ())");

        Logger2.debug(TAG, "fireOnAdShown()");
        // The matching BannerAdController fires onAdShown and then its logging beacons when it
        // receives this event.
        EventBus.getInstance().post(new Labeled<AdContent>() {
            @Override
            public AdContent getValue() {
                return new AdContent.Builder()
                        .setPriority(2)
                        .setControllerId(controllerId)
                        .setEventName("event_ad_shown").content;
            }

            @Override
            public String getLabel() {
                return "event_ad_shown";
            }
        });
    }

    @Override
    public void onResume() { }

    @Override
    public void onPause() { }

    @Override
    public void onStart() {
        // Releases the cached view for this id and drops both the view and the activity
        // references. closeAd also calls this method, so it can run more than once.
        ReuseCache.getInstance().releaseView(controllerId, webView);

        if (!MnetUtils.isNullOrCleared(activityRef)) {
            activityRef.clear();
        }

        webView = null;
    }

    @Override
    public void onStop() {
        // Leaving the activity counts as closing the ad. If the close button already closed it,
        // BannerAdController unsubscribed on the first event_ad_closed, so a repeated post goes
        // unanswered by it.
        closeAd();
    }

    @Override
    public void onDestroy() { }

    final void finishActivity() {

        // Finishes the activity only if it has not been collected.
        activityRef.dispatch(new ReferentCallback<Activity>() {
            @Override
            public void onSuccess(Activity activity) {
                activity.finish();
            }

            @Override
            public void onEmpty() { }
        });
    }

    final void closeAd() {

        // The close event is posted before the activity finishes and the view is released, so the
        // controller hears of the close first.
        EventBus.getInstance().post(new Labeled<AdContent>() {

            @Override
            public AdContent getValue() {
                return new AdContent.Builder()
                        .setControllerId(controllerId)
                        .setPriority(2)
                        .setEventName("event_ad_closed")
                        .content;
            }

            @Override
            public String getLabel() {
                return "event_ad_closed";
            }
        });

        finishActivity();
        onStart();
    }

    static final class WebEventListener implements WebViewCallback {

        /**
         * A weak reference keeps the web view, which holds this listener, from keeping the
         * controller alive.
         */
        private WeakReference<HtmlActivityController> controllerRef;

        WebEventListener(HtmlActivityController controller) {
            controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void onPageStarted(String url) {

            //nothing to do here
            //loading started
        }

        @Override
        public void onProgress(int p) {

            //nothing to do
            //loading
        }

        @Override
        public void onPageClicked(final String url) {

            // Drops the click if the controller has been collected.
            if (MnetUtils.isNullOrCleared(controllerRef)) {
                return;
            }

            final HtmlActivityController controller = controllerRef.get();

            Logger2.debug(TAG, "fireOnAdClicked()");
            EventBus.getInstance().post(new Labeled<AdContent>() {
                @Override
                public AdContent getValue() {
                    AdContent.Builder builder = new AdContent.Builder()
                            .setPriority(2)
                            .setControllerId(controller.controllerId);

                    // The clicked URL travels with the event in clickUrl.
                    builder.content.clickUrl = url;

                    return builder
                            .setEventName("event_ad_clicked")
                            .content;
                }

                @Override
                public String getLabel() {
                    return "event_ad_clicked";
                }
            });

            // A click ends the ad. For an interstitial, the subscriber unsubscribes from all five
            // events when it receives event_ad_clicked.
            controller.finishActivity();
        }

        @Override
        public void onPageLoaded(String unused) {

            if (MnetUtils.isNullOrCleared(controllerRef)) {
                return;
            }

            final HtmlActivityController controller = controllerRef.get();

            Logger2.debug(TAG, "fireOnAdLoaded()");
            // For an interstitial, this event makes the controller fire onAdLoaded and mark itself
            // ready, instead of setting the view into its own container.
            EventBus.getInstance().post(new Labeled<AdContent>() {

                @Override
                public AdContent getValue() {
                    return new AdContent.Builder()
                            .setControllerId(controller.controllerId)
                            .setPriority(2)
                            .setEventName("event_ad_loaded").content;
                }

                @Override
                public String getLabel() {
                    return "event_ad_loaded";
                }
            });
        }
    }
}
