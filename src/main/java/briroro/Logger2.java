/*
 * Static logging front end that turns tag and message pairs into LogRecords for EventQueue. info,
 * log and error build ErrorReport records and queue them from BackgroundScheduler tasks, while
 * warn builds LogMessage records on the caller's thread. debug and d only call
 * AppContext.isDebuggable() and record nothing. Records wait in the queue until QueueStartTask
 * installs a sink.
 */
package briroro;

public final class Logger2 {
    private Logger2() {
    }
    
    public static void debug(final String tag, final String message) {
        AppContext.isDebuggable();
    }

    public static void d(final String tag, final String message) {
        debug(tag, message);
    }

    public static void info(final String tag, final String message) {
        log(tag, message);
    }

    public static void info(final String tag, final String message, final Throwable throwable) {
        log(tag, message, throwable);
    }
    
    public static void log(final String tag, final String message) {
        BackgroundScheduler.submitRunnable(new SafeRunnable() {
            @Override
            public final void execute() {
                EventQueue.getInstance().enqueue(new LogRecord("log", new ErrorReport(tag, message), (byte)0));
            }
        });
    }
    
    public static void warn(final String tag, final String message) {
        EventQueue.getInstance().enqueue(new LogRecord("log", new LogMessage(tag, message), (byte)0));
    }

    public static void log(final String tag, final String message, final Throwable throwable) {
        BackgroundScheduler.submitRunnable(new SafeRunnable() {
            @Override
            public final void execute() {
                EventQueue.getInstance().enqueue(new LogRecord("log", new ErrorReport(tag, message, throwable), (byte)0));
            }
        });
    }

    public static void error(final String tag, final String message, final Throwable throwable) {
        BackgroundScheduler.submitRunnable(new SafeRunnable() {
            @Override
            public final void execute() {
                try {
                    EventQueue.getInstance().enqueue(new LogRecord("error", new ErrorReport(tag, message, throwable), (byte)0));
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void error(final String tag, final String message) {
        // Passes a null throwable, so the report carries only the tag and message.
        error(tag, message, null);
    }

    public static void warn(final String tag, final String message, final Throwable throwable) {
        // The throwable must be non-null here. A throwable without a message gives the text
        // "reason: null".
        EventQueue.getInstance().enqueue(new LogRecord("log", new LogMessage(tag, message + " reason: " + throwable.getMessage()), (byte)0));
    }
}
