/*
 * Named event with an integer type, which defaults to 1, and a parameter map filled by chained
 * addParam calls.
 */
package briroro;

import java.util.HashMap;
import java.util.Map;

public final class Event {
    public String name;
    public int type = 1;
    public Map<String, Object> params;

    /**
     * The byte argument only gives these constructors a signature distinct from the private ones
     * with the same leading parameters.
     */
    Event(String name, byte b) {
        this(name);
    }

    Event(String name, int type, byte b) {
        this(name, type);
    }

    private Event(String name) {
        this.name = name;
        this.params = new HashMap<>();
    }

    private Event(String name, int type) {
        this(name);
        this.type = type;
    }

    /**
     * Adding a name that is already present replaces its earlier value.
     */
    public final Event addParam(String name, Object value) {
        this.params.put(name, value);
        return this;
    }

    public static final class Factory {
        private Factory() {
        }

        public static Event create(String name) {
            return new Event(name, (byte) 0);
        }

        public static Event createWithType(String name, int type) {
            return new Event(name, type, (byte) 0);
        }
    }
}
