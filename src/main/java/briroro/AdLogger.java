/*
 * Sends warning, error and info messages through a java.util.logging Logger that the static
 * initializer sets up once: the Logger's parent handlers are turned off, the Logger's level is set
 * to ALL, and an AdLogHandler set to FINE is attached. AdLogHandler turns each record it accepts
 * into one Android log line under a fixed tag. It maps the record's level to an Android priority
 * and appends the stack trace of any attached throwable. Because the handler's level is FINE,
 * FINER and FINEST records are dropped even though the Logger itself accepts every level.
 */
package briroro;

import android.annotation.SuppressLint;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public final class AdLogger {
    private static final Logger logger = Logger.getLogger("net.almenex.android");
    private static final AdLogHandler handler;
    
    private AdLogger() {
    }
    
    public static void warn(final ErrorCode errorCode) {
        logWarning(errorCode.toString());
    }
    
    public static void warn(final String s) {
        logWarning(s);
    }
    
    public static void error(ErrorCode errorCode) {
        logSevere(errorCode.toString());
    }

    static {
        handler = new AdLogHandler();
        // With parent handlers off, records go only to the Android handler and are not also
        // printed by the root logger's handlers.
        AdLogger.logger.setUseParentHandlers(false);
        AdLogger.logger.setLevel(Level.ALL);
        AdLogger.handler.setLevel(Level.FINE);
        LogManager.getLogManager().addLogger(AdLogger.logger);
        // The scan attaches the handler only if this same instance is not already among the
        // Logger's handlers, so the handler is never added twice.
        boolean found = false;
        for(final Handler handler : AdLogger.logger.getHandlers()) {
            if(handler.equals(AdLogger.handler)) {
                found = true;
                break;
            }
        }
        if(!found) {
            AdLogger.logger.addHandler(AdLogger.handler);
        }
    }
    
    public static void error(final String s) {
        logSevere(s);
    }
    
    private static void logWarning(final String s) {
        AdLogger.logger.log(Level.WARNING, s, (Throwable)null);
    }
    
    private static void logSevere(final String s) {
        AdLogger.logger.log(Level.SEVERE, s, (Throwable)null);
    }
    
    public static void info(final String s) {
        AdLogger.logger.log(Level.INFO, s, (Throwable)null);
    }

    static final class AdLogHandler extends Handler {
        private static final Map<Level, Integer> LEVEL_PRIORITY;
        
        private AdLogHandler() {
        }

        @SuppressLint({ "LogTagMismatch" })
        @Override
        public final void publish(final LogRecord record) {
            if(this.isLoggable(record)) {
                // Levels missing from the map, such as custom levels, fall back to VERBOSE.
                int n = Log.VERBOSE;
                if(AdLogHandler.LEVEL_PRIORITY.containsKey(record.getLevel())) {
                    n = AdLogHandler.LEVEL_PRIORITY.get(record.getLevel());
                }
                // The newline makes an appended stack trace start on its own line. A null message
                // becomes the text "null" through string concatenation.
                String message = record.getMessage() + "\n";
                final Throwable thrown = record.getThrown();
                if(thrown != null) {
                    message = new StringBuilder(message).append(Log.getStackTraceString(thrown)).toString();
                }
                Log.println(n, "MNet", message);
            }
        }
        

        @Override
        public final void flush() {
        }
        
        @Override
        public final void close() {
        }
        static {
            // Maps each of the seven standard levels to an Android priority. FINEST, FINER and
            // FINE all map to VERBOSE, so they cannot be told apart in logcat.
            LEVEL_PRIORITY = new HashMap<Level, Integer>(7);
            AdLogHandler.LEVEL_PRIORITY.put(Level.FINEST, Log.VERBOSE);
            AdLogHandler.LEVEL_PRIORITY.put(Level.FINER, Log.VERBOSE);
            AdLogHandler.LEVEL_PRIORITY.put(Level.FINE, Log.VERBOSE);
            AdLogHandler.LEVEL_PRIORITY.put(Level.CONFIG, Log.DEBUG);
            AdLogHandler.LEVEL_PRIORITY.put(Level.INFO, Log.INFO);
            AdLogHandler.LEVEL_PRIORITY.put(Level.WARNING, Log.WARN);
            AdLogHandler.LEVEL_PRIORITY.put(Level.SEVERE, Log.ERROR);
        }

    }
}
