/*
 * Queues an ExceptionReportTask for the throwable on BackgroundScheduler; an exception raised
 * while submitting is printed rather than rethrown.
 */
package net.almenex.android.base.pub.logging;

import briroro.BackgroundScheduler;
import briroro.ExceptionReportTask;

public final class Logger {
  // ########################## Public util methods ############################

  public static void notify(Throwable throwable) {
    try {
        BackgroundScheduler.submitRunnable(new ExceptionReportTask(throwable));
    } catch (Exception e) {
        e.printStackTrace();
    }
  }
}
