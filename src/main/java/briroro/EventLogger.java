/*
 * Receives plain messages, messages with attached data, and logged or dropped events.
 */
package briroro;

public interface EventLogger {
    void logMessage(String message);

    void logMessageWithData(String message, Object data);

    void logEvent(Event event);

    void logEventDropped(Event dropped);
}
