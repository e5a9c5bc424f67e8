/*
 * Drives an MRAID ad inside a web view. It builds a MraidContainer, installs a web view client
 * from the shared factory with the given link handlers and request interceptors, and talks to the
 * page by loading javascript: URLs that call the page's mraid object. A MraidBridgeHandler holds
 * the controller weakly and receives page events. The first finished load marks the controller
 * ready, reports completion to the listener, announces the supported features and fires the MRAID
 * ready event. After destroy clears the container, later injections and load events do nothing.
 */
package briroro;

import android.Manifest;
import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;

import java.util.List;

import org.json.JSONObject;

/*package*/ final class MraidController {

    PlacementType placementType;
    ResultCallback listener;

    MraidCallbacks callback;
    MraidContainer container;

    boolean isActive;
    /**
     * Becomes true on the first page load, so the ready sequence runs only once per controller
     * even if the page loads again.
     */
    boolean ready;
    boolean expanded;

    private List<Interceptor> interceptors;
    private List<LinkHandler> linkHandlers;

    private Context context;

    MraidController(Context context, PlacementType placementType,
                    List<LinkHandler> linkHandlers, List<Interceptor> interceptors,
                    @Nullable ResultCallback listener, MraidCallbacks callback) {

        this.context = context;
        this.placementType = placementType;
        this.linkHandlers = linkHandlers;
        this.interceptors = interceptors;

        this.listener = listener;
        this.callback = callback;

        this.isActive = false;

        MraidBridgeHandler handler = new MraidBridgeHandler(this);
        container = new MraidContainer(this.context, this.linkHandlers, handler);

        // The client is cast to HtmlWebViewClient so the interceptors can be set on it; a factory
        // client of any other type throws ClassCastException here.
        HtmlWebViewClient wvClient = (HtmlWebViewClient) WebClientFactoryHolder.getFactory().createViewClient(true, this.linkHandlers, handler);
        wvClient.requestInterceptors = this.interceptors;

        container.webView.setWebViewClient(wvClient);
        // The callback field is read on each change, so a callback replaced or set to null later
        // takes effect at once.
        container.visibilityListener = new MraidContainer.VisibilityListener() {
            @Override
            public void onVisibilityChange(boolean isVisible) {
                MraidCallbacks mcb = MraidController.this.callback;
                if (mcb != null) {
                    mcb.onVisibilityChanged(isVisible);
                }
            }
        };
    }

    @Nullable
    final WebView getWebView() {
        if (container == null) return null;
        return container.webView;
    }

    /**
     * Tells the page which MRAID features are available, with one setSupports call each for
     * calendar, inline video, SMS, store picture and telephone. Each flag is true when
     * SupportedFeatures has that key, and store picture also needs WRITE_EXTERNAL_STORAGE
     * permission. For example, with only "sms" present the page gets true for SMS and false for
     * the other four.
     */
    final void prepare() {

        SupportedFeatures feat = SupportedFeatures.getInstance();

        injectJs("mraid.setSupports(" +
                "mraid.SUPPORTED_FEATURES.CALENDAR, " +
                feat.features.containsKey("calendar") +
                ");");

        injectJs("mraid.setSupports(" +
                "mraid.SUPPORTED_FEATURES.INLINE_VIDEO, " +
                feat.features.containsKey("inline_video") +
                ");");

        injectJs("mraid.setSupports(" +
                "mraid.SUPPORTED_FEATURES.SMS, " +
                feat.features.containsKey("sms") +
                ");");

        injectJs("mraid.setSupports(" +
                "mraid.SUPPORTED_FEATURES.STORE_PICTURE, " +
                (feat.features.containsKey("store_picture") && PermissionUtil.getInstance()
                        .hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) +
                ");");

        injectJs("mraid.setSupports(" +
                "mraid.SUPPORTED_FEATURES.TEL, " +
                feat.features.containsKey("tel") +
                ");");
    }

    /**
     * Expects container to be non-null. Afterwards injectJs does nothing and getWebView
     * returns null.
     */
    final void destroy() {

        this.isActive = false;
        WebView wv = container.webView;

        if (wv != null) {
            // Stops any load in progress before the container is dropped; the web view object
            // itself is not destroyed here.
            wv.stopLoading();
        }

        container = null;
    }

    /**
     * Runs js by loading it as a javascript: URL in the current web view. No result comes back,
     * and with no container or web view the call is dropped.
     */
    final void injectJs(String js) {

        if (container != null) {
            WebView wv = container.webView;
            if (wv != null) {
                wv.loadUrl("javascript:" + js);
            }
        }
    }

    /**
     * Sends the state constant's name in lower case inside double quotes, so a constant named
     * EXPANDED would go to the page as "expanded".
     */
    final void setState(MraidState state) {
        injectJs("mraid.fireStateChangeEvent(\"" + state.name().toLowerCase() + "\")");
    }

    final void setVisible(boolean viewable) {
        injectJs("mraid.fireViewableChangeEvent(" + viewable + ")");
    }

    /**
     * error and cmd are inserted as quoted JavaScript strings, in that order.
     */
    final void fireError(@NonNull String cmd, @NonNull String error) {
        // JSONObject.quote escapes quotes, backslashes and control characters, so any text becomes
        // a valid JavaScript string literal.
        injectJs("mraid.fireErrorEvent(" + JSONObject.quote(error) + ", " + JSONObject.quote(cmd) + ")");
    }

    /**
     * Each rect is converted to dp first. defaultRect feeds setDefaultPosition, currentRect feeds
     * setCurrentPosition, maxRect feeds setMaxSize, and screenRect feeds setScreenSize.
     * The two positions get x and y before their size.
     */
    final void updatePositions(ViewRects rects) {
        Rect current = MnetUtils.toDpRect(context, rects.currentRect);
        Rect position = MnetUtils.toDpRect(context, rects.defaultRect);
        // All four calls go in one injection, in this order: screen size, maximum size, current
        // position, then default position.
        injectJs("mraid.setScreenSize(" + MnetUtils.rectSizeString(MnetUtils.toDpRect(context, rects.screenRect)) +
                ");" + "mraid.setMaxSize(" + MnetUtils.rectSizeString(MnetUtils.toDpRect(context, rects.maxRect)) +
                ");" + "mraid.setCurrentPosition(" + current.left + "," + current.top + "," + MnetUtils.rectSizeString(current) +
                ");" + "mraid.setDefaultPosition(" + position.left + "," + position.top + "," + MnetUtils.rectSizeString(position) + ")");
    }

    /**
     * Receives progress and page events from the web view client and the container, and forwards
     * them to the controller through a WeakCallbackRef; its onEmpty branches do nothing.
     */
    static final class MraidBridgeHandler implements WebProgressListener, WebViewCallback {

        private WeakCallbackRef<MraidController> ownerRef;

        MraidBridgeHandler(MraidController controller) {
            this.ownerRef = new WeakCallbackRef<>(controller);
        }

        @Override
        public final void onProgress(int progress) {

        }

        /**
         * A clicked URL goes to the listener's onResponse. This does not check the container, so
         * it still runs after destroy while the controller is reachable.
         */
        @Override
        public final void onPageClicked(final String url) {
            this.ownerRef.dispatch(new ReferentCallback() {
                @Override
                public void onSuccess(Object object) {

                    MraidController oc = (MraidController) object;

                    final ResultCallback cb = oc.listener;
                    if (cb == null) return;
                    cb.onResponse(url);
                }

                @Override
                public void onEmpty() {

                }
            });
        }

        @Override
        public final void onPageLoaded(final String url) {
            this.ownerRef.dispatch(new ReferentCallback() {
                @Override
                public void onSuccess(Object object) {

                    MraidController oc = (MraidController) object;

                    // The first load runs onComplete, sets ready, then prepare and fireReadyEvent,
                    // so the page learns its features before it is told MRAID is ready. Every
                    // load, first or not, hides the controls, shows the web view and records url
                    // as baseUrl.
                    if (oc.container != null) {
                        if (!oc.ready) {
                            ResultCallback cb = oc.listener;
                            if (cb != null) {
                                cb.onComplete();
                            }

                            oc.ready = true;
                            oc.prepare();
                            oc.injectJs("mraid.fireReadyEvent();");
                        }
                        oc.container.setControlsVisibility(View.INVISIBLE);
                        oc.container.animateWebViewVisibility(View.VISIBLE);
                        oc.container.baseUrl = url;
                    }
                }

                @Override
                public void onEmpty() {

                }
            });
        }

        /**
         * Hides the web view while a page loads, and onPageLoaded shows it again. Like
         * onPageLoaded, this does nothing once destroy has cleared the container.
         */
        @Override
        public final void onPageStarted(final String url) {
            this.ownerRef.dispatch(new ReferentCallback() {
                @Override
                public void onSuccess(Object object) {

                    MraidController oc = (MraidController) object;
                    if (oc.container != null) {
                        oc.container.animateWebViewVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void onEmpty() {

                }
            });
        }
    }
}
