/*
 * Turns mraid-scheme URLs, the kind the injected script emits through callNative, into calls on
 * MraidCallbacks. The URL is parsed into a parameter map whose command entry picks the callback,
 * converting string parameters to booleans, ints and enums along the way. The result is (false,
 * false) for a rejected URL, (true, true) for open and (true, false) otherwise.
 */
package briroro;

import android.content.Context;
import android.net.Uri;

import java.util.Map;

final class MraidUrlHandler implements LinkHandler {

  private MraidCallbacks callbacks;
  private UrlParser parser;

  MraidUrlHandler(MraidCallbacks callbacks) {
    this.callbacks = callbacks;
    parser = new UrlParser();
  }

  @Override
  public final LinkResult handle(Context context, String url) {
    Uri uri = Uri.parse(url);
    if (!MnetUtils.containsString(new String[]{"mraid"}, uri.getScheme())) {
      return new LinkResult(false, false);
    }
    Map<String, String> params;
    try {
      params = UrlParser.parseUrl(url);
    } catch (InvalidUrlException e) {
      Logger2.error("##MraidUrlHandler", "Error in parsing url ", e);
      return new LinkResult(false, false);
    }
    String command = params.get("command");
    // Checked before the switch, because switching on a null string throws NullPointerException.
    if (command == null) {
      Logger2.error("##MraidUrlHandler", "Missing command in url ", null);
      return new LinkResult(false, false);
    }
    // Integer.parseInt throws NumberFormatException, a subclass of IllegalArgumentException, for a
    // missing or non-numeric value, and Orientation.fromString throws IllegalArgumentException for
    // a null or unknown value; both land in the catch below.
    try {
    switch (command) {
      case "expand":
        // Boolean.parseBoolean never throws: a missing flag, or any text other than "true" in any
        // case, becomes false.
        callbacks.onExpand(params.get("url"), Boolean.parseBoolean(params.get("shouldUseCustomClose")));
        break;
      case "resize":
        callbacks.onResize(Integer.parseInt(params.get("width")), Integer.parseInt(params.get("height")),
            Integer.parseInt(params.get("offsetX")), Integer.parseInt(params.get("offsetY")),
            ClosePosition.fromString(params.get("customClosePosition")),
            Boolean.parseBoolean(params.get("allowOffscreen")));
        break;
      case "open":
        callbacks.openBrowser(params.get("url"));
        return new LinkResult(true, true);
      case "playVideo":
        callbacks.playVideo(params.get("url"));
        break;
      case "storePicture":
        callbacks.storePicture(params.get("url"));
        break;
      case "shouldUseCustomClose":
        callbacks.setUseCustomClose(Boolean.parseBoolean(params.get("shouldUseCustomClose")));
        break;
      case "setOrientationProperties":
        callbacks.onOrientationChange(Boolean.parseBoolean(params.get("allowOrientationChange")),
            Orientation.fromString(params.get("forceOrientation")));
        break;
      case "close":
        callbacks.onClose();
        break;
      case "createCalendarEvent":
        callbacks.createCalendarEvent(params.get("eventJSON"));
        break;
      case "tel":
        callbacks.openUrl(params.get("url"));
        break;
      case "sms":
        callbacks.openUrl(params.get("url"));
        break;

    }
    } catch (IllegalArgumentException e) {
      Logger2.error("##MraidUrlHandler", "Invalid parameters in url ", e);
      return new LinkResult(false, false);
    }
    // A command that matches no case leaves the switch and also reaches this result.
    return new LinkResult(true, false);
  }
}
