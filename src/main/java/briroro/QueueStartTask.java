/*
 * Installs an AppEventSink on the queue, marks the queue ready, then sends every buffered record
 * to the sink in arrival order and empties the buffer.
 */
package briroro;

import android.app.Application;

import java.util.Iterator;

public final class QueueStartTask extends SafeRunnable {
    final EventQueue queue;
    final Application application;
    
    public QueueStartTask(final EventQueue queue, final Application application) {
        this.queue = queue;
        this.application = application;
    }
    
    @Override
    public final void execute() {
        this.queue.sink = new AppEventSink(this.application);
        // Once ready is set, new records go straight to the sink instead of into pending.
        this.queue.ready = true;
        final Iterator<LogRecord> iterator = this.queue.pending.iterator();
        while(iterator.hasNext()) {
            this.queue.sink.send(iterator.next());
        }
        // The buffer is cleared after the loop rather than during it, since removing items while
        // iterating the ArrayList with its iterator would throw ConcurrentModificationException.
        this.queue.pending.clear();
    }
}
