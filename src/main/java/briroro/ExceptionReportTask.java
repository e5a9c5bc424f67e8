/*
 * Turns a throwable into an unhandled_exception error record and queues it on EventQueue.
 */
package briroro;

public final class ExceptionReportTask extends SafeRunnable {
    final Throwable throwable;
    
    public ExceptionReportTask(final Throwable throwable) {
        this.throwable = throwable;
    }
    
    @Override
    public final void execute() {
        Throwable throwable = this.throwable;
        // Unwraps only one level: the throwable's direct cause replaces it when present, and any
        // deeper causes stay inside that cause.
        if(throwable != null && throwable.getCause() != null) {
            throwable = this.throwable.getCause();
        }
        final ErrorReport errorReport = new ErrorReport("unhandled_exception", "", throwable);
        EventQueue.getInstance().enqueue(new LogRecord("error", errorReport, (byte)0));
    }
}
