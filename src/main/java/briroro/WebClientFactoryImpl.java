/*
 * Supplies the default web clients. Each call builds a new HtmlWebViewClient with the given click
 * flag, link handlers and callback, or a new ProgressWebChromeClient that forwards load progress
 * to the listener.
 */
package briroro;

import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import java.util.List;

/**
 * Factory class returns default WebView specific clients.
 */
public final class WebClientFactoryImpl implements WebClientFactory {
    @Override
    public final WebViewClient createViewClient(boolean clickable,
                                                List<LinkHandler> urlHandlers,
                                                WebViewCallback callback) {
        return new HtmlWebViewClient(clickable, urlHandlers, callback);
    }

    @Override
    public final WebChromeClient createChromeClient(WebProgressListener progressListener) {
        return new ProgressWebChromeClient(progressListener);
    }
}
