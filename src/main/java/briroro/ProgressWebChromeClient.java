package briroro;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WebChromeClient to update the progress of page loading.
 */
final class ProgressWebChromeClient extends WebChromeClient {
    private WebProgressListener progressListener;

    /**
     * Creates the {@link WebChromeClient} for WebView.
     *
     * @param progressListener the {@link WebProgressListener}
     *                         to listen for progress updates.
     */
    ProgressWebChromeClient(WebProgressListener progressListener) {
        this.progressListener = progressListener;

    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        // A null listener makes progress updates a no-op.
        super.onProgressChanged(view, newProgress);
        if (progressListener == null) {
            return;
        }
        progressListener.onProgress(newProgress);
    }
}
