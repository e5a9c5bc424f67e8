package briroro;

import android.content.Context;
import android.net.Uri;

/**
 * Opens a URL another way when UrlOpener cannot open it in a custom tab.
 */
public interface UrlCallback {
    /**
     * UrlOpener calls this from its catch block, so it also runs when the library is absent.
     */
    void onOpen(Context context, Uri uri);
}
