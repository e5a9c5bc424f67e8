package briroro;

import android.graphics.Rect;

/**
 * Groups the current, default, max and screen rectangles, matching the position and size values
 * kept by the script.
 */
public final class ViewRects {

  Rect currentRect = new Rect();
  Rect defaultRect = new Rect();
  Rect maxRect = new Rect();
  Rect screenRect = new Rect();

  ViewRects() {}
}
