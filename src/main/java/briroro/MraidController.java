package briroro;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;

import java.util.List;

/*package*/ final class MraidController {

    PlacementType placement;
    ResultCallback listener;

    MraidListener callback;
    MraidContainer webViewHolder;

    boolean isActive;
    boolean isReady;

    private List<Interceptor> extras;
    private List<LinkHandler> resources;

    private Context context;

    /**
     * The container and the web view client share one MraidBridgeHandler, so page events from
     * either reach this controller.
     */
    MraidController(Context context, PlacementType placement,
                    List<LinkHandler> resources, List<Interceptor> extras,
                    @Nullable ResultCallback listener, MraidListener callback) {

        this.context = context;
        this.placement = placement;
        this.resources = resources;
        this.extras = extras;

        this.listener = listener;
        this.callback = callback;

        this.isActive = false;

        final int sdkVersion = Build.VERSION.SDK_INT;

        MraidBridgeHandler handler = new MraidBridgeHandler(this);
        webViewHolder = new MraidContainer(this.context, this.resources, handler);

        // The network's client must be an HtmlWebViewClient, or the cast throws
        // ClassCastException. Interceptors are attached after the client is created.
        HtmlWebViewClient wvClient = (HtmlWebViewClient) NetworkHolder.getNetwork().createWebViewClient(true, this.resources, handler);
        wvClient.requestInterceptors = this.extras;

        webViewHolder.webView.setWebViewClient(wvClient);
        // Viewability changes are forwarded only while callback is non-null.
        webViewHolder.visibilityListener = new MraidContainer.VisibilityListener() {
            @Override
            public void onVisibilityChange(boolean isVisible) {
                MraidListener mcb = MraidController.this.callback;
                if (mcb != null) {
                    mcb.onViewableChanged(isVisible);
                }
            }
        };
    }

    @Nullable
    final WebView getWebView() {
        if (webViewHolder == null) return null;
        return webViewHolder.webView;
    }

    /**
     * Pushes each feature flag into the page's mraid object. A feature counts as supported when
     * its key exists, whatever value it maps to. store_picture additionally needs
     * WRITE_EXTERNAL_STORAGE.
     */
    final void applySupportedFeatures() {

        SupportedFeatures feat = SupportedFeatures.getInstance();

        executeJs("mraid.setSupports(" +
                "mraid.SUPPORTED_FEATURES.CALENDAR, " +
                feat.features.containsKey("calendar") +
                ");");

        executeJs("mraid.setSupports(" +
                "mraid.SUPPORTED_FEATURES.INLINE_VIDEO, " +
                feat.features.containsKey("inline_video") +
                ");");

        executeJs("mraid.setSupports(" +
                "mraid.SUPPORTED_FEATURES.SMS, " +
                feat.features.containsKey("sms") +
                ");");

        executeJs("mraid.setSupports(" +
                "mraid.SUPPORTED_FEATURES.STORE_PICTURE, " +
                (feat.features.containsKey("store_picture") && PermissionUtil.getInstance()
                        .hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) +
                ");");

        executeJs("mraid.setSupports(" +
                "mraid.SUPPORTED_FEATURES.TEL, " +
                feat.features.containsKey("tel") +
                ");");
    }

    /**
     * Expects webViewHolder to be non-null. Afterwards executeJs does nothing and getWebView
     * returns null.
     */
    final void reset() {

        this.isActive = false;
        WebView wv = webViewHolder.webView;

        if (wv != null) {
            wv.stopLoading();
        }

        webViewHolder = null;
    }

    /**
     * Runs script by loading a "javascript:" URL. The script is dropped when there is no container
     * or web view.
     */
    final void executeJs(String js) {

        if (webViewHolder != null) {
            WebView wv = webViewHolder.webView;
            if (wv != null) {
                wv.loadUrl("javascript:" + js);
            }
        }
    }

    /**
     * The enum name is lower-cased and quoted, so a constant named X becomes "x".
     */
    final void fireStateChange(MraidState state) {
        executeJs("mraid.fireStateChangeEvent(\"" + state.name().toLowerCase() + "\")");
    }

    final void fireViewableChange(boolean viewable) {
        executeJs("mraid.fireViewableChangeEvent(" + viewable + ")");
    }

    /**
     * error and cmd are inserted without quoting, in that order, so callers must pass ready-made
     * JavaScript literals.
     */
    final void fireError(@NonNull String cmd, @NonNull String error) {
        executeJs("mraid.fireErrorEvent(" + error + ", " + cmd + ")");
    }

    /**
     * Each rect is converted to dp first. screenRect feeds setDefaultPosition, maxRect feeds
     * setCurrentPosition, defaultRect feeds setMaxSize, and currentRect feeds setScreenSize.
     */
    final void setPlacementSizes(ViewRects rects) {
        executeJs("mraid.setScreenSize(" + MnetUtils.rectSizeString(MnetUtils.toDpRect(context, rects.currentRect)) +
                ");" + "mraid.setMaxSize(" + MnetUtils.rectSizeString(MnetUtils.toDpRect(context, rects.defaultRect)) +
                ");" + "mraid.setCurrentPosition(" + MnetUtils.rectSizeString(MnetUtils.toDpRect(context, rects.maxRect)) +
                ");" + "mraid.setDefaultPosition(" + MnetUtils.rectSizeString(MnetUtils.toDpRect(context, rects.screenRect)) + ")");
    }

    /**
     * Receives page events from the web view and forwards them to the controller through ownerRef.
     * Every onEmpty branch does nothing.
     */
    static final class MraidBridgeHandler implements WebProgressListener, WebViewCallback {

        private WeakCallbackRef<MraidController> ownerRef;

        MraidBridgeHandler(MraidController controller) {
            this.ownerRef = new WeakCallbackRef<>(controller);
        }

        @Override
        public final void onProgress(int progress) {

        }

        @Override
        public final void onPageClicked2(final String url) {
            this.ownerRef.dispatch(new ResultCallback2() {
                @Override
                public void onSuccess(Object object) {

                    MraidController oc = (MraidController) object;
                    final String target = url;

                    final ResultCallback cb = oc.listener;
                    if (cb == null) return;
                    cb.onResponse(target);
                }

                @Override
                public void onEmpty() {

                }
            });
        }

        /**
         * Does nothing once reset has cleared the container. On the first load only, it notifies
         * the listener, pushes feature flags and then fires the mraid ready event, so the flags
         * are in place when ready fires. Every load hides the controls, shows the web view and
         * records url as baseUrl.
         */
        @Override
        public final void onPageLoaded2(final String url) {
            this.ownerRef.dispatch(new ResultCallback2() {
                @Override
                public void onSuccess(Object object) {

                    MraidController oc = (MraidController) object;

                    if (oc.webViewHolder != null) {
                        if (!oc.isReady) {
                            ResultCallback cb = oc.listener;
                            if (cb != null) {
                                cb.onComplete();
                            }

                            // Set before the script calls, so later loads never repeat the ready
                            // sequence.
                            oc.isReady = true;
                            oc.applySupportedFeatures();
                            oc.executeJs("mraid.fireReadyEvent();");
                        }
                        oc.webViewHolder.setControlsVisibility(View.INVISIBLE);
                        oc.webViewHolder.animateWebViewVisibility(View.VISIBLE);
                        oc.webViewHolder.baseUrl = url;
                    }
                }

                @Override
                public void onEmpty() {

                }
            });
        }

        /**
         * Hides the web view while a page loads, and onPageLoaded2 shows it again. Unlike
         * onPageLoaded2, this does not check for a cleared container.
         */
        @Override
        public final void onPageStarted(final String url) {
            this.ownerRef.dispatch(new ResultCallback2() {
                @Override
                public void onSuccess(Object object) {

                    MraidController oc = (MraidController) object;
                    oc.webViewHolder.animateWebViewVisibility(View.INVISIBLE);
                }

                @Override
                public void onEmpty() {

                }
            });
        }
    }
}
