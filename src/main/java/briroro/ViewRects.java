/*
 * Four Rect fields, each starting as an empty rectangle.
 */
package briroro;

import android.graphics.Rect;

public final class ViewRects {

  Rect screenRect = new Rect();
  Rect maxRect = new Rect();
  Rect currentRect = new Rect();
  Rect defaultRect = new Rect();

  ViewRects() {}
}
