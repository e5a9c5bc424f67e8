/*
 * Receives log records one at a time from EventQueue once the queue is ready.
 */
package briroro;

interface EventSink {
    
    void send(final LogRecord record);
}
