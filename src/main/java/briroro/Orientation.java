/*
 * Maps MRAID orientation strings to ActivityInfo screen-orientation constants, which are passed to
 * setRequestedOrientation.
 */
package briroro;

import android.content.pm.ActivityInfo;

public enum Orientation {

  PORTRAIT(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT), LANDSCAPE(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE),
  UNSPECIFIED(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

  final int value;

  Orientation(int value) {
    this.value = value;
  }

  /**
   * Case-sensitive: "none" gives UNSPECIFIED, while null, "Portrait" or any other text throws
   * IllegalArgumentException.
   */
  static Orientation fromString(String value) {
    if (value == null) {
      throw new IllegalArgumentException("invalid orientation value!");
    }
    switch (value) {
      case "portrait":
        return PORTRAIT;
      case "landscape":
        return LANDSCAPE;
      case "none":
        return UNSPECIFIED;
    }
    throw new IllegalArgumentException("invalid orientation value!");
  }
}
