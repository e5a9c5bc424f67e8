package net.almenex.android.base.pub.error;

import java.lang.Thread.UncaughtExceptionHandler;

import net.almenex.android.base.pub.logging.Logger;

/**
 * MNetExceptionHandler class is used to report SDK exceptions.
 */
public final class MNetExceptionHandler
    implements UncaughtExceptionHandler {
  // ##################### Constants #####################################

  private static final String TAG =
      "##" + MNetExceptionHandler.class.getSimpleName();

  // ##################### Variables ##################################### 

  private UncaughtExceptionHandler mExistingUncaughtExceptionHandler;

  // #####################################################################
  // ##################### Constructor ###################################
  // #####################################################################

  public MNetExceptionHandler(UncaughtExceptionHandler existingHandler) {
    // May be null, meaning there is no previous handler and nothing is forwarded.
    mExistingUncaughtExceptionHandler = existingHandler;
  }

  // #####################################################################
  // ############# UncaughtExceptionHandler (Overriden method) ############
  // #####################################################################

  @Override
  public final void uncaughtException(Thread thread, Throwable exception) {
      /**
       * Check if this stack trace is ours using
       * net.almenex.android SDK or not. If yes, report it.
       */
      if (isOurs(exception)) {
          // Reporting is queued on a background task; only exceptions thrown by submitting it are
          // caught there.
          Logger.notify(exception);
      }

      /**
       * If app has some other UncaughtExceptionHandler,
       * dispatch the crash to it.
       */
      if (mExistingUncaughtExceptionHandler != null) {
          // Forwarding happens for every crash, ours or not, so the app's own handler or the
          // default one still runs after reporting.
          mExistingUncaughtExceptionHandler.uncaughtException(
                  thread,
                  exception
          );
      }
  }

  // #####################################################################
  // ########## Util method to check stack trace is ours #################
  // #####################################################################

  private boolean isOurs(final Throwable e) {
    // A null throwable or a null stack trace counts as not ours rather than failing inside the
    // crash handler.
    if (e != null) {
        if (e.getStackTrace() != null) {
            for (StackTraceElement element : e.getStackTrace()) {
                // A plain substring match, so any frame whose class name contains the package text
                // anywhere counts. Only the top-level trace is scanned; causes are not.
                if (element.getClassName()
                        .contains("net.almenex.android")) {
                    return true;
                }
            }
        }
    }
    return false;
  }
}
