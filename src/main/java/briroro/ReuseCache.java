package briroro;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Views kept for another owner to pick up by key: an interstitial's web view waits here, under its
 * controller's controllerId, for the activity that shows it.
 */
public final class ReuseCache {
    private static ReuseCache instance;
    /**
     * Views are held by strong references. One stays until releaseView removes it or another view
     * is cached under its key.
     */
    private final Map<String, View> views = new HashMap<>();

    private ReuseCache() {
    }

    public static synchronized ReuseCache getInstance() {
        if (instance == null) {
            instance = new ReuseCache();
        }
        return instance;
    }

    public final synchronized void cache(String key, View view) {
        views.put(key, view);
    }

    public final synchronized View getView(String key) {
        return views.get(key);
    }

    /**
     * Drops the entry when it still holds this view.
     */
    public final synchronized void releaseView(String key, View view) {
        // The two-argument remove leaves alone any newer view cached under the same key.
        views.remove(key, view);
    }
}
