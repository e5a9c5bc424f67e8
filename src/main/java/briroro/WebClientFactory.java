package briroro;

import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import java.util.List;

/**
 * Factory class to construct web clients.
 */
public interface WebClientFactory {
    /**
     * Returns an instance of {@link android.webkit.WebChromeClient}.
     */
    WebChromeClient createChromeClient(WebProgressListener progressListener);

    /**
     * Returns an instance of {@link android.webkit.WebViewClient}.
     */
    WebViewClient createViewClient(boolean clickable, List<LinkHandler> urlHandlers,
                                   WebViewCallback callback);
}
