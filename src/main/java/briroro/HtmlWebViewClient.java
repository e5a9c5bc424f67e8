package briroro;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * WebViewClient that reports page events and handles link clicks.
 */
public final class HtmlWebViewClient extends WebViewClient {
    private static final String TAG = "##HTMLWebViewClient##";
    public List<Interceptor> requestInterceptors;
    private Handler handler;
    private AtomicBoolean pageFinishedFlag = new AtomicBoolean(false);
    /**
     * Set at the end of onPageFinished and never cleared, so clicks are forwarded only after the
     * first page has finished.
     */
    private AtomicBoolean pageLoadedFlag = new AtomicBoolean(false);
    private boolean enableUrlHandling;
    private WebViewCallback callback;
    private List<LinkHandler> urlHandlers;

    /**
     * HTML WebView for loading HTML content
     *
     * @param isClickSupported - if the clicks are supported
     * @param handlers         - link handlers
     * @param callback         - callback for page events
     */
    HtmlWebViewClient(boolean isClickSupported, List<LinkHandler> handlers,
                      WebViewCallback callback) {
        enableUrlHandling = isClickSupported;
        this.callback = callback;
        this.urlHandlers = handlers;
        // Bound to the constructing thread's Looper; the delayed link-collection script runs
        // there.
        handler = new Handler();

        if (urlHandlers == null) {
            urlHandlers = new ArrayList<>();
        }

        // Always null at this point, so the client starts with an empty interceptor list that
        // callers fill through the public field.
        if (requestInterceptors == null) {
            requestInterceptors = new ArrayList<>();
        }
    }

    @Override
    public final void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public final void onPageFinished(final WebView webView, String url) {
        super.onPageFinished(webView, url);
        Logger2.debug(TAG, "onPageFinished() with url " + url);
        // Only URLs that MnetUtils.containsHttp accepts are reported to the callback as loaded.
        if (MnetUtils.containsHttp(url)) {
            callback.onPageLoaded(url);
        }
        if (enableUrlHandling) {
            // Runs 1000 ms after the finish event, on the handler's thread, while the margin reset
            // below is issued at once.
            handler.postDelayed(new SafeRunnable() {
                @Override
                public void execute() {
                    Logger2.debug("##WebViewUtil", "injectJsToPullLinks");
                    // Collects the links of the second frame and reports them through an mnetlinks:// iframe
                    webView.loadUrl("javascript:"
                            + "(function() {var str = \"\";\nfor(var i in window.frames[1].links) {\nstr = str.concat(encodeURIComponent(window.frames[1].links[i].href));\nstr = str.concat(\"|\");\n}\nconsole.log(\"mnetlinks://links?urls=\" + str);\nvar iframe = document.createElement(\"IFRAME\");\niframe.setAttribute(\"src\", \"mnetlinks://links?urls=\" + str);\ndocument.documentElement.appendChild(iframe);\niframe.parentNode.removeChild(iframe);\niframe = null;})();");
                }
            }, 1000);
            webView.loadUrl("javascript:document.body.style.margin=\"0%\"; void 0");
        }
        pageLoadedFlag.set(true);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap bitmap) {
        super.onPageStarted(view, url, bitmap);
        Logger2.debug(TAG, "onPageStarted() with url " + url);
        callback.onPageStarted(url);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public final WebResourceResponse shouldInterceptRequest(
            final WebView view, WebResourceRequest request) {
        Logger2.debug(TAG, "webview loading url " + request.getUrl());
        if (!enableUrlHandling) {
            return super.shouldInterceptRequest(view, request);
        }
        // On Lollipop and later, the request is reduced to its URL string and handled by the
        // string overload below.
        return shouldInterceptRequest(view, request.getUrl().toString());
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Logger2.debug(TAG, "called request() " + request.getUrl());
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!enableUrlHandling) {
            return false;
        }

        Logger2.debug(TAG, "called url() " + url);
        // Handlers are tried in list order, and the first one that reports handled ends the loop.
        // Example: a handled and stopped result before any page has finished returns false, so the
        // WebView loads the URL itself; after the first finish, onPageClicked is reported instead.
        for (LinkHandler handler : urlHandlers) {
            LinkResult result = handler.handle(view.getContext(), url);
            if (result.handled) {
                if (result.stopped && callback != null) {
                    if (!pageLoadedFlag.get()) {
                        Logger2.debug(TAG, "page load hasn't finished finished " + url);
                        return false;
                    } else {
                        callback.onPageClicked(url);
                    }
                }
                break;
            }
        }
        // Also reached when no handler claimed the URL, so with handling enabled the WebView loads
        // a link itself only in the early-return case above.
        return true;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public final WebResourceResponse shouldInterceptRequest(
            WebView view, String url) {
        if (requestInterceptors == null || !enableUrlHandling) {
            return super.shouldInterceptRequest(view, url);
        }

        WebResourceResult result = null;
        // The interceptors run in list order; the first that intercepts the request answers it.
        for (Interceptor interceptor : requestInterceptors) {
            result = interceptor.intercept(url);
            if (result != null && result.intercepted) {
                break;
            }
        }

        // Example: with interceptors A and B, if A returns a non-intercepted result and B returns
        // null, result is null and default loading runs; if B intercepts, its response is
        // returned.
        if (result == null || !result.intercepted) {
            return super.shouldInterceptRequest(view, url);
        }
        return result.response;
    }
}
