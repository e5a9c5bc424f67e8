package briroro;

import com.google.gson.JsonObject;

/**
 * Static helpers only; the private constructor blocks instances.
 */
public final class JsonUtils {
    private JsonUtils() {
    }

    /**
     * True when the key is present and not JSON null.
     */
    public static boolean hasValidEntry(JsonObject jsonObject, String key) {
        return jsonObject.has(key) && !jsonObject.get(key).isJsonNull();
    }
}
