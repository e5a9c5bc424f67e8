/*
 * Buffers log records in pending until a sink is installed and ready is set, which QueueStartTask
 * does, and from then on forwards each record straight to the sink. The singleton is created
 * lazily without synchronization.
 */
package briroro;

import java.util.ArrayList;
import java.util.List;

public final class EventQueue {
    public static EventQueue instance;
    EventSink sink;
    boolean ready;
    List<LogRecord> pending = new ArrayList<LogRecord>();
    
    public static EventQueue getInstance() {
        if(EventQueue.instance == null) {
            EventQueue.instance = new EventQueue();
        }
        return EventQueue.instance;
    }
    
    public final void enqueue(final LogRecord record) {
        if(!this.ready) {
            this.pending.add(record);
        }
        else {
            this.sink.send(record);
        }
    }
}
