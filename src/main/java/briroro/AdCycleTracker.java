package briroro;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Times the stages of each ad cycle (one request, from its load to its ad loaded or failed): a
 * stage is a TimedEvent from start to stop, a logged event a TimedEvent at its moment; finish
 * reports the cycle's events with their durations to Analytics and forgets the cycle.
 */
public final class AdCycleTracker {
    /**
     * Every get-then-put on this map happens under its own lock in events(), so a cycle never gets
     * two lists.
     */
    private static final Map<String, List<TimedEvent>> cycles = Collections.synchronizedMap(new HashMap<String, List<TimedEvent>>());

    private AdCycleTracker() {
    }

    /**
     * Creates the cycle on first use, so start, stop or logEvent on an unknown id opens a new
     * cycle.
     */
    private static List<TimedEvent> events(String cycleId) {
        synchronized (cycles) {
            List<TimedEvent> events = cycles.get(cycleId);
            if (events == null) {
                events = Collections.synchronizedList(new ArrayList<TimedEvent>());
                cycles.put(cycleId, events);
            }
            return events;
        }
    }

    public static void start(String cycleId, String stage) {
        events(cycleId).add(new TimedEvent(stage));
    }

    /**
     * Ends the latest started stage of that name; a stage never started is not recorded.
     */
    public static void stop(String cycleId, String stage) {
        List<TimedEvent> events = events(cycleId);
        synchronized (events) {
            for (int i = events.size() - 1; i >= 0; i--) {
                TimedEvent event = events.get(i);
                // A duration of 0 marks a stage started but not stopped; the newest such entry is
                // the one ended.
                if (event.name.equals(stage) && event.duration == 0) {
                    // The event is replaced with one holding the elapsed time, e.g. created at
                    // 1000 and stopped at 1250 gives 250.
                    events.set(i, new TimedEvent(stage, System.currentTimeMillis() - event.createdAt));
                    return;
                }
            }
        }
    }

    public static void logEvent(String cycleId, String name) {
        events(cycleId).add(new TimedEvent(name));
    }

    public static void finish(String cycleId) {
        // Removed before reporting, so a later start with this id begins a fresh cycle and a
        // second finish does nothing.
        List<TimedEvent> events = cycles.remove(cycleId);
        if (events == null) {
            return;
        }
        Event cycle = Event.Factory.create("ad_cycle").addParam("ad_cycle_id", cycleId);
        synchronized (events) {
            for (TimedEvent event : events) {
                cycle.addParam(event.name, event.duration);
            }
        }
        Analytics.getInstance().track(cycle);
    }
}
