/*
 * Robolectric tests of utility helpers. They cover Encryption.md5's hex output and null answers,
 * Locker.await timing out or ending early on release, and ActivityIndex giving Main's place among
 * the manifest's activities. They also cover ActivityUtils finding the one activity still alive.
 */
package app.util;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import lanraria.com.dkeyboard.Main;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

  @Test
  public void md5GivesLowercaseHexOrNull() {
    assertEquals("900150983cd24fb0d6963f7d28e17f72", Encryption.md5("abc"));
    // a digest whose bytes start below 0x10 keeps its leading zero
    assertEquals("0cc175b9c0f1b6a831c399e269772661", Encryption.md5("a"));
    // Empty and null input both give null instead of a digest.
    assertNull(Encryption.md5(""));
    assertNull(Encryption.md5(null));
  }

  @Test
  public void lockerReturnsOnReleaseOrAfterItsTimeout() throws Exception {
    Locker locker = new Locker();
    long start = System.nanoTime();
    // Nothing releases this locker, so await returns only when its timeout runs out; the check
    // expects at least 990 ms.
    locker.await();
    // A nanoTime difference divided by 1,000,000 gives milliseconds.
    long waited = (System.nanoTime() - start) / 1000000;
    assertTrue(waited >= 990);

    Locker released = new Locker();
    Thread other = new Thread(() -> {
      try {
        Thread.sleep(100);
      } catch (InterruptedException e) {
        throw new RuntimeException(e);
      }
      released.release();
    });
    start = System.nanoTime();
    other.start();
    released.await();
    waited = (System.nanoTime() - start) / 1000000;
    // Release comes after about 100 ms: 90 allows for sleep jitter, and staying under 900 shows
    // the release, not the timeout, ended the wait.
    assertTrue(waited >= 90 && waited < 900);
  }

  @Test
  public void activityIndexIsThePlaceAmongTheManifestActivities() throws Exception {
    Main main = Robolectric.buildActivity(Main.class).setup().get();
    List<String> names = new ArrayList<>();
    for (ActivityInfo info : main.getPackageManager()
        .getPackageInfo(main.getPackageName(), PackageManager.GET_ACTIVITIES).activities)
      names.add(info.name);
    // The index is expected to be Main's place in the name-sorted list of manifest activities.
    Collections.sort(names);
    assertEquals(Main.class.getName(), names.get(ActivityIndex.getActivityIndex(main)));
    assertEquals(-1, ActivityIndex.getActivityIndex(null));
  }

  @Test
  public void currentActivityIsTheOneActivityThreadHolds() {
    // Robolectric's ActivityThread records each launched activity and drops it on destroy, but never
    // marks a record paused: so only the one activity still held can be told apart.
    ActivityController<Main> first = Robolectric.buildActivity(Main.class).setup();
    ActivityController<Main> second = Robolectric.buildActivity(Main.class).setup();
    // Destroying the first activity leaves the second as the only one held, so the lookup must
    // return it.
    first.pause().stop().destroy();
    assertSame(second.get(), ActivityUtils.getCurrentActivity());
    second.pause().stop().destroy();
    // With both destroyed nothing is held, and the lookup gives null.
    assertNull(ActivityUtils.getCurrentActivity());
  }
}
