/*
 * Keeps one shared map of string keys to Boolean flags, created on the first getInstance call.
 */
package briroro;

import java.util.HashMap;
import java.util.Map;

public final class BooleanFlagStore {

    private static BooleanFlagStore instance;

    public Map<String, Boolean> flags;

    private BooleanFlagStore() {
        flags = new HashMap<>();
    }

    public static BooleanFlagStore getInstance() {
        if (instance == null) {
            instance = new BooleanFlagStore();
        }
        return instance;
    }


    public final void setFlag(String key, Boolean value) {
        flags.put(key, value);
    }

    /**
     * Tests presence only, so a key stored as false or null still returns true.
     */
    public final boolean hasFlag(String key) {
        return flags.containsKey(key);
    }



}
