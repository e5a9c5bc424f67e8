package briroro;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The remote config: the "data" object of the ad server's config answer, fetched once at init.
 * Until then, and for keys it lacks, strings are null, flags false and numbers 0, except the
 * defaults below.
 */
public final class RemoteConfig {
    private static final RemoteConfig instance = new RemoteConfig();
    /**
     * A zero seek delay would make the video progress timer spin, and a zero cache size would
     * delete every downloaded video.
     */
    private static final Map<String, Long> DEFAULTS = new HashMap<>();
    static {
        DEFAULTS.put("mnet_video_seek_delay", 250L);
        // This is 100 × 1024 × 1024 = 104,857,600 bytes.
        DEFAULTS.put("mnet_cache_max_size", 100L * 1024 * 1024);
    }
    /**
     * A successful fetch replaces the object whole and never mutates it. Volatile lets readers on
     * any thread see the new object.
     */
    private volatile JsonObject data = new JsonObject();

    public static RemoteConfig getInstance() {
        return instance;
    }

    final void fetch(String url, String appId) {
        HttpRequest request = new HttpRequest.RequestBuilder(url)
            .setParams(Collections.singletonMap("app_id", appId)).build();
        NetworkClient.getRequest(request, new ResponseCallback<ConfigResponse>() {
            @Override
            public Class<ConfigResponse> getResponseType() {
                return ConfigResponse.class;
            }

            @Override
            public void onSuccess(ConfigResponse response) {
                // A null answer, or one without data, keeps the previous config, so the defaults
                // still hold.
                if (response != null && response.data != null) {
                    data = response.data;
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // On failure the config stays as it was, and nothing here retries the fetch.
                Logger2.error("##RemoteConfig##", "config fetch failed", error);
            }
        });
    }

    private JsonElement value(String key) {
        JsonElement value = data.get(key);
        return value == null || value.isJsonNull() ? null : value;
    }

    public final JsonObject get(String key) {
        JsonElement value = value(key);
        // getAsJsonObject throws when the value is present but is not an object.
        return value == null ? null : value.getAsJsonObject();
    }

    public final String getString(String key) {
        JsonElement value = value(key);
        return value == null ? null : value.getAsString();
    }

    public final long getLong(String key) {
        JsonElement value = value(key);
        if (value == null) {
            // The default applies only when the key is absent or JSON null. An explicit 0 from the
            // server is returned as 0.
            return DEFAULTS.containsKey(key) ? DEFAULTS.get(key) : 0;
        }
        return value.getAsLong();
    }

    public final boolean getBoolean(String key) {
        JsonElement value = value(key);
        return value != null && value.getAsBoolean();
    }
}
