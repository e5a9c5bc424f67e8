/*
 * Maps each label to a copy-on-write list of callbacks. subscribe creates the list lazily and
 * appends to it, and unsubscribe removes one entry. post iterates a snapshot of the list, so a
 * callback that unsubscribes mid-delivery does not disturb the loop. register and unregister only
 * forward to subscribe and unsubscribe.
 */
package briroro;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide bus: post hands a Labeled's value to every callback subscribed to its label, at
 * once and on the posting thread. A callback may unsubscribe while it is being called.
 */
public final class EventBus {
    private static final EventBus instance = new EventBus();
    private final Map<String, List<Callback>> subscribers = new ConcurrentHashMap<>();

    public static EventBus getInstance() {
        return instance;
    }

    public final void subscribe(String label, Callback callback) {
        List<Callback> callbacks = subscribers.get(label);
        if (callbacks == null) {
            // putIfAbsent followed by a fresh get means two threads racing on a new label end up
            // sharing one list, rather than one thread overwriting the other's.
            subscribers.putIfAbsent(label, new CopyOnWriteArrayList<Callback>());
            callbacks = subscribers.get(label);
        }
        // Duplicates are not checked. Subscribing the same callback twice makes post call it
        // twice, and each unsubscribe removes only one occurrence.
        callbacks.add(callback);
    }

    public final void register(String label, Callback callback) {
        subscribe(label, callback);
    }

    public final void unsubscribe(String label, Callback callback) {
        List<Callback> callbacks = subscribers.get(label);
        if (callbacks != null) {
            callbacks.remove(callback);
        }
    }

    public final void unregister(String label, Callback callback) {
        unsubscribe(label, callback);
    }

    public final void post(Labeled labeled) {
        List<Callback> callbacks = subscribers.get(labeled.getLabel());
        if (callbacks == null || callbacks.isEmpty()) {
            return;
        }
        // getValue is called once, and that same object is handed to every callback.
        Object value = labeled.getValue();
        for (Callback callback : callbacks) {
            callback.onResult(value);
        }
    }
}
