package briroro;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Persistent key/value store of the SDK (ids, keys, flags), kept in the app's SharedPreferences;
 * needs AppContext to be initialised.
 */
public final class FeatureFlags {
    private static final FeatureFlags instance = new FeatureFlags();

    public static FeatureFlags getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        // Throws if AppContext has no context yet.
        return AppContext.getContext().getSharedPreferences("mnet_feature_flags", Context.MODE_PRIVATE);
    }

    public final String getString(String key) {
        // Missing keys give null here and false from getBoolean.
        return prefs().getString(key, null);
    }

    public final void setString(String key, String value) {
        // apply writes to disk later; reads see the new value at once.
        prefs().edit().putString(key, value).apply();
    }

    public final boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public final void setBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
