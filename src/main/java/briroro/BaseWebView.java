package briroro;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.List;

/**
 * The SDK's web view: JavaScript and DOM storage on, the SDK's view client (link handlers, page
 * events) and a chrome client reporting progress. The view client is made once; the page events
 * go to the listener set last, so a view handed to another owner keeps its page state.
 */
public class BaseWebView extends WebView {
    /**
     * Not final and read on every event, so setWebViewClientListener reroutes page events without
     * new clients.
     */
    private WebViewCallback listener;

    public BaseWebView(Context context, boolean clickable, List<LinkHandler> linkHandlers,
                       WebViewCallback callback) {
        super(context);
        listener = callback;
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Forwards through the field rather than to callback, which is what lets a later listener
        // receive the events.
        WebViewCallback events = new WebViewCallback() {
            @Override
            public void onPageLoaded(String url) {
                listener.onPageLoaded(url);
            }

            @Override
            public void onPageClicked(String url) {
                listener.onPageClicked(url);
            }

            @Override
            public void onPageStarted(String url) {
                listener.onPageStarted(url);
            }

            @Override
            public void onProgress(int newProgress) {
                listener.onProgress(newProgress);
            }
        };
        // The view and chrome clients are made once here and never replaced.
        setWebViewClient(WebClientFactoryHolder.getFactory().createViewClient(clickable, linkHandlers, events));
        setWebChromeClient(WebClientFactoryHolder.getFactory().createChromeClient(new WebProgressListener() {
            @Override
            public void onProgress(int progress) {
                // Chrome progress goes to the same listener's onProgress.
                listener.onProgress(progress);
            }
        }));
    }

    /**
     * Sends the page events from now on to the given listener.
     */
    public final void setWebViewClientListener(WebViewCallback callback) {
        // A null callback makes the next page event throw.
        listener = callback;
    }
}
