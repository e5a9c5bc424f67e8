/*
 * Wraps a one-shot latch so one thread waits for another's release, but for at most one second.
 */
package app.util;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.lib.android.core.log.Log;

/**
 * Customized locker with a timeout
 */
public final class Locker {
  private static final String LOCKER_TAG = "##Locker";

  private CountDownLatch    latch = new CountDownLatch(1);

  public void await() {
    try {
      Log.print(LOCKER_TAG, "lock");
      // Returns on release or after one second, whichever comes first; once released, later waits
      // return at once.
      latch.await(1, TimeUnit.SECONDS);
    } catch (InterruptedException e) {
      Log.print(LOCKER_TAG, e);
    }
  }

  public void release() {
    Log.print(LOCKER_TAG, "unLock");
    latch.countDown();
  }
}
