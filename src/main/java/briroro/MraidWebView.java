/*
 * A MraidAdController that switches its fillWidth flag on.
 */
package briroro;

import android.content.Context;

public final class MraidWebView extends MraidAdController {

  public MraidWebView(Context context) {
    super(context);
    this.fillWidth = true;
  }
}
