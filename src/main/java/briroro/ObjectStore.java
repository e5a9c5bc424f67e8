/*
 * Hands objects between callers through one shared map: a value is put under a key, and the first
 * take for that key removes and returns it.
 */
package briroro;

import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public final class ObjectStore {

    private static ObjectStore instance;

    private Map<String, Object> values;

    private ObjectStore() {
        values = new HashMap<>();
    }

    public static ObjectStore getInstance() {
        if (instance == null) {
            instance = new ObjectStore();
        }
        return instance;
    }

    public final void put(String key, Object value) {
        values.put(key, value);
    }

    @Nullable
    public final Object take(String key) {
        // A second take, or a key that was never put, returns null.
        final Object value = values.get(key);
        values.remove(key);
        return value;
    }
}
