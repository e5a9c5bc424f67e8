/*
 * Answers any resource request whose URL contains "mraid.js" with the in-memory MRAID script as a
 * JavaScript response flagged true; every other URL gets a null response flagged false.
 */
package briroro;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.WebResourceResponse;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

final class MraidResourceInterceptor implements Interceptor {

  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  @Override
  public final WebResourceResult intercept(String url) {
    if (url.contains("mraid.js")) {
      Logger2.debug("###MraidResourceInterceptor", "loading mraid javascript");
      InputStream stream = new ByteArrayInputStream((MraidScript.mraidScript.getBytes()));
      return new WebResourceResult(new WebResourceResponse("text/javascript", "UTF-8", stream),
          true);
    }
    return new WebResourceResult(null, false);
  }
}
