/*
 * Routes each event through a background task that builds the analytics record and hands it to the
 * shared EventQueue; the message methods only write to Logger2 under one tag.
 */
package briroro;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends analytics events to the ad server's log endpoint, each as a LogRecord of type "event"
 * holding an AnalyticsEvent (event_type: the event's name; extras: its type).
 */
public final class Analytics implements EventLogger {
    private static final Analytics instance = new Analytics();

    public static Analytics getInstance() {
        return instance;
    }

    @Override
    public final void logEvent(final Event event) {
        // The record is built on the background scheduler, so the advertising-id lookup stays off
        // the caller's thread; the event's fields are read when the task runs, not at this call.
        BackgroundScheduler.submitRunnable(new SafeRunnable() {
            @Override
            public final void execute() {
                Map<String, Object> extras = new HashMap<>();
                extras.put("type", event.type);
                AnalyticsEvent.AnalyticsEventBuilder builder = new AnalyticsEvent.AnalyticsEventBuilder()
                    .withAdvertisingId(DeviceUtil.getAdvertisingId(AppContext.getContext()))
                    .withEventType(event.name).withParams(event.params).withExtras(extras);
                EventQueue.getInstance().enqueue(new LogRecord("event", builder.event, (byte) 0));
            }
        });
    }

    /**
     * Same as logEvent; AdCycleTracker.finish reports through it.
     */
    public final void track(Event event) {
        logEvent(event);
    }

    @Override
    public final void logMessage(String message) {
        Logger2.log("##Analytics##", message);
    }

    @Override
    public final void logMessageWithData(String message, Object data) {
        Logger2.log("##Analytics##", message + " " + data);
    }

    @Override
    public final void logEventDropped(Event dropped) {
        logMessageWithData("event dropped", dropped.name);
    }
}
