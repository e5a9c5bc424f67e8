// Stand-in for the ad SDK's ad server (an ad service that cannot be had here): a small HTTP server on loopback
// (127.0.0.1) only, which the tests and the start command start. The SDK reaches it through its manifest setting.
package adserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.imageio.ImageIO;

/**
 * GET /config answers the remote config: hb_config enabled with the ad units named by
 * addAdUnit (refreshing when refresh names them), mnet_context_link_base_url on this server, video
 * events and auto play on. POST /logs
 * keeps each log record (JSON) and answers {"success":true}. POST /bid keeps the bid request (JSON) and answers the bids
 * (see bid). POST /impression keeps the impression (JSON). GET /media/... answers a small video file
 * (see MEDIA), GET /images/NAME.png a placeholder picture (see image). Any other GET (pixels,
 * trackers) gets an empty 200. Every request is kept as "METHOD /path?query".
 */
public final class AdServer {
  public final List<String> requests = new CopyOnWriteArrayList<String>();
  public final List<String> logs = new CopyOnWriteArrayList<String>();
  public final List<String> impressions = new CopyOnWriteArrayList<String>();
  public final List<String> bidRequests = new CopyOnWriteArrayList<String>();
  private final List<String> refused = new CopyOnWriteArrayList<String>();
  private final List<String> mraidUnits = new CopyOnWriteArrayList<String>();
  private final List<String> adUnits = new CopyOnWriteArrayList<String>();
  private final List<String> adx = new CopyOnWriteArrayList<String>();
  private final Map<String, Boolean> videoUnits = Collections.synchronizedMap(new HashMap<String, Boolean>());
  private final Map<String, Integer> refreshUnits = Collections.synchronizedMap(new HashMap<String, Integer>());
  private final HttpServer server;

  /** Port 0 takes any free port. */
  public AdServer(int port) throws IOException {
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/", this::handle);
    server.start();
  }

  public String url() {
    return "http://127.0.0.1:" + server.getAddress().getPort();
  }

  public void addAdUnit(String adUnitId) {
    adUnits.add(adUnitId);
  }

  /** From now on the config has this ad unit's banners refresh every so many seconds. */
  public void refresh(String adUnitId, int seconds) {
    refreshUnits.put(adUnitId, seconds);
  }

  /** From now on the bid endpoint answers no fill for this ad unit. */
  public void refuse(String adUnitId) {
    refused.add(adUnitId);
  }

  /**
   * From now on the bid endpoint answers a VAST video for this ad unit (a rewarded request always
   * gets one): with an InLine ad, or, when inLine is false, with only a Wrapper.
   */
  public void serveVideo(String adUnitId, boolean inLine) {
    videoUnits.put(adUnitId, inLine);
  }

  /** From now on the bid endpoint answers an MRAID bid (a creative using mraid.js) for this ad unit. */
  public void mraid(String adUnitId) {
    mraidUnits.add(adUnitId);
  }

  /** From now on an AdX bid comes with this ad unit's banner bid (see adxBid). */
  public void addAdxBid(String adUnitId) {
    adx.add(adUnitId);
  }

  public void stop() {
    server.stop(0);
  }

  private void handle(HttpExchange exchange) throws IOException {
    String method = exchange.getRequestMethod();
    String path = exchange.getRequestURI().getPath();
    String body = read(exchange.getRequestBody());
    requests.add(method + " " + exchange.getRequestURI());
    if (method.equals("GET") && path.equals("/config")) {
      answer(exchange, 200, config());
    } else if (method.equals("POST") && path.equals("/logs")) {
      logs.add(body);
      answer(exchange, 200, "{\"success\":true}");
    } else if (method.equals("POST") && path.equals("/bid")) {
      bidRequests.add(body);
      answer(exchange, 200, bid(body));
    } else if (method.equals("POST") && path.equals("/impression")) {
      impressions.add(body);
      answer(exchange, 200, "{\"success\":true}");
    } else if (method.equals("GET") && path.startsWith("/images/") && path.endsWith(".png")) {
      byte[] png = image(path.substring(8, path.length() - 4));
      exchange.getResponseHeaders().set("Content-Type", "image/png");
      exchange.sendResponseHeaders(200, png.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(png);
      }
    } else if (method.equals("GET") && path.startsWith("/media/")) {
      exchange.getResponseHeaders().set("Content-Type", "video/mp4");
      exchange.sendResponseHeaders(200, MEDIA.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(MEDIA);
      }
    } else if (method.equals("GET")) {
      answer(exchange, 200, "");
    } else {
      answer(exchange, 404, "");
    }
  }

  private String config() {
    StringBuilder units = new StringBuilder();
    synchronized (adUnits) {
      for (String unit : adUnits) {
        units.append(units.length() == 0 ? "" : ",")
            .append("{\"ad_unit_id\":\"").append(unit).append("\",\"crid\":\"").append(unit)
            .append("\",\"enabled\":true")
            .append(refreshUnits.containsKey(unit) ? ",\"autorefresh_enabled\":true,\"autorefresh_interval\":"
                + refreshUnits.get(unit) : "").append("}");
      }
    }
    return "{\"data\":{\"hb_config\":{\"enabled\":true,\"ad_units\":[" + units + "]},"
        + "\"mnet_context_link_base_url\":\"" + url() + "/\","
        + "\"mnet_fire_video_events\":true,\"mnet_video_auto_play\":true}}";
  }

  /**
   * For each imp of the request one bid in the group named by its tagid (the ad unit), sized from
   * the imp's first format (an interstitial, 320x480); a banner imp gets HTML markup that names the
   * ad unit and the size, and a logging pixel on this server (an ad unit asked for by mraid gets an
   * MRAID bid instead), and an AdX bid beside it when addAdxBid named the ad unit. A refused ad unit
   * gets no group (no fill).
   */
  private String bid(String body) {
    JsonObject ads = new JsonObject();
    JsonObject request = JsonParser.parseString(body).getAsJsonObject();
    // a rewarded video request (ad type 5) supports only the rewarded kind, 4
    boolean rewarded = request.has("supported_ads") && request.getAsJsonArray("supported_ads").toString().equals("[4]");
    for (JsonElement element : request.getAsJsonArray("imp")) {
      JsonObject imp = element.getAsJsonObject();
      String unit = imp.get("tagid").getAsString();
      if (!refused.contains(unit) && (rewarded || videoUnits.containsKey(unit))) {
        ads.add(unit, videoBid(unit, imp, rewarded, !Boolean.FALSE.equals(videoUnits.get(unit))));
        continue;
      }
      if (refused.contains(unit) || !imp.has("banner")) {
        continue;
      }
      JsonArray formats = imp.getAsJsonObject("banner").getAsJsonArray("format");
      // an interstitial imp names no size: its ad fills a phone's screen
      JsonObject format = formats.size() > 0 ? formats.get(0).getAsJsonObject()
          : JsonParser.parseString("{\"w\":320,\"h\":480}").getAsJsonObject();
      String size = format.get("w").getAsInt() + "x" + format.get("h").getAsInt();
      JsonObject bid = new JsonObject();
      bid.addProperty("id", "bid-" + unit);
      // an MRAID bid comes from another bidder than the default one, whose creatives report their own load
      bid.addProperty("bidder_id", mraidUnits.contains(unit) ? "20000" : "10000");
      bid.addProperty("bid_type", "fpd");
      bid.addProperty("adtype", mraidUnits.contains(unit) ? "mraid" : "banner");
      bid.addProperty("size", size);
      bid.add("w", format.get("w"));
      bid.add("h", format.get("h"));
      bid.addProperty("bid", 1.5);
      // the default bidder's creative reports its own load to the SDK
      bid.addProperty("adcode", mraidUnits.contains(unit) ? mraidCreative(unit, size)
          : "<html><body><p>Stand-in ad of " + unit + ", " + size + "</p>"
              + "<script>location.href = 'mnet://ybnca/adloaded';</script></body></html>");
      JsonArray pixels = new JsonArray();
      pixels.add(url() + "/pixel?ad_unit_id=" + unit);
      bid.add("logging_pixels", pixels);
      JsonArray bids = new JsonArray();
      bids.add(bid);
      if (adx.contains(unit)) {
        bids.add(adxBid(unit, size, format));
      }
      JsonObject group = new JsonObject();
      group.add("ads_details", bids);
      ads.add(unit, group);
    }
    JsonObject response = new JsonObject();
    response.add("ads", ads);
    return response.toString();
  }

  /**
   * The SDK's icons (/images/NAME.png): one solid shape each, its colour telling the states apart (blue arrows
   * that can be used, grey ones that cannot, red close buttons, green reload and play, orange stop, a blue bar
   * for sound on and a grey one for muted, a large purple square to expand a video and a small one to collapse
   * it); any other picture (a banner's loading placeholder) is a light grey block.
   */
  static byte[] image(String name) throws IOException {
    BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g = image.createGraphics();
    int[] left = {40, 8, 40}, right = {8, 40, 8}, ys = {8, 24, 40};
    switch (name) {
      case "__mnet_ic_close": g.setColor(new Color(0xD32F2F)); g.fillOval(4, 4, 40, 40); break;
      case "__mnet_ic_web_close": g.setColor(new Color(0xD32F2F)); g.fillRect(8, 8, 32, 32); break;
      case "__mnet_ic_backward": g.setColor(new Color(0x1565C0)); g.fillPolygon(left, ys, 3); break;
      case "__mnet_backward_disabled": g.setColor(new Color(0x9E9E9E)); g.fillPolygon(left, ys, 3); break;
      case "__mnet_ic_forward": g.setColor(new Color(0x1565C0)); g.fillPolygon(right, ys, 3); break;
      case "__mnet_forward_disabled": g.setColor(new Color(0x9E9E9E)); g.fillPolygon(right, ys, 3); break;
      case "__mnet_ic_web_reload": case "__mnet_ic_reload": g.setColor(new Color(0x2E7D32)); g.fillOval(8, 8, 32, 32); break;
      case "__mnet_ic_stop": g.setColor(new Color(0xEF6C00)); g.fillRect(10, 10, 28, 28); break;
      case "__mnet_ic_play": g.setColor(new Color(0x2E7D32)); g.fillPolygon(right, ys, 3); break;
      case "__mnet_ic_sound": g.setColor(new Color(0x1565C0)); g.fillRect(8, 16, 32, 16); break;
      case "__mnet_ic_mute": g.setColor(new Color(0x9E9E9E)); g.fillRect(8, 16, 32, 16); break;
      case "__mnet_ic_xpand": g.setColor(new Color(0x6A1B9A)); g.fillRect(4, 4, 40, 40); break;
      case "__mnet_ic_collapse": g.setColor(new Color(0x6A1B9A)); g.fillRect(16, 16, 16, 16); break;
      default: g.setColor(new Color(0xE0E0E0)); g.fillRect(0, 0, 48, 48); break;
    }
    g.dispose();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ImageIO.write(image, "png", out);
    return out.toByteArray();
  }

  /**
   * A group with one video bid, sized from the imp, whose adcode is a VAST 3 document: its media
   * file, impression, error, start, quartile, complete, mute, unmute and click trackers and its
   * click-through are URLs on this server (trackers at /track, with macros the SDK fills);
   * ext.video_logs_template is a video event URL on this server too.
   */
  private JsonObject videoBid(String unit, JsonObject imp, boolean rewarded, boolean inLine) {
    String track = url() + "/track?ad_unit_id=" + unit + "&amp;event=";
    StringBuilder events = new StringBuilder();
    for (String event : new String[] {"start", "firstQuartile", "midpoint", "thirdQuartile", "complete", "mute", "unmute"}) {
      events.append("<Tracking event=\"").append(event).append("\">").append(track).append(event)
          .append("&amp;t=[CONTENTPLAYHEAD]</Tracking>");
    }
    String ad = inLine
        ? "<InLine><AdSystem>stand-in</AdSystem><AdTitle>" + unit + "</AdTitle>"
            + "<Impression>" + track + "impression&amp;cb=[CACHEBUSTING]</Impression>"
            + "<Error>" + track + "error&amp;code=[ERRORCODE]</Error>"
            + "<Creatives><Creative><Linear><Duration>00:00:10</Duration><TrackingEvents>" + events + "</TrackingEvents>"
            + "<VideoClicks><ClickThrough>" + url() + "/landing?ad_unit_id=" + unit + "</ClickThrough>"
            + "<ClickTracking>" + track + "click</ClickTracking></VideoClicks>"
            + "<MediaFiles><MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"480\" height=\"320\" bitrate=\"500\">"
            + url() + "/media/" + unit + ".mp4?v=1</MediaFile></MediaFiles></Linear></Creative></Creatives></InLine>"
        : "<Wrapper><AdSystem>stand-in</AdSystem><VASTAdTagURI>" + url() + "/vast?ad_unit_id=" + unit + "</VASTAdTagURI></Wrapper>";
    JsonObject bid = new JsonObject();
    bid.addProperty("id", "bid-" + unit);
    bid.addProperty("bidder_id", "10000");
    bid.addProperty("bid_type", "fpd");
    bid.addProperty("adtype", rewarded ? "rewarded_video" : "video");
    // sized from the imp's first video format, else 480x320 (an interstitial's imp names none)
    JsonObject video = imp.getAsJsonObject("video");
    JsonArray formats = video != null && video.has("format") ? video.getAsJsonArray("format") : new JsonArray();
    int w = formats.size() > 0 ? formats.get(0).getAsJsonObject().get("w").getAsInt() : 480;
    int h = formats.size() > 0 ? formats.get(0).getAsJsonObject().get("h").getAsInt() : 320;
    bid.addProperty("size", w + "x" + h);
    bid.addProperty("w", w);
    bid.addProperty("h", h);
    bid.addProperty("bid", 1.5);
    bid.addProperty("skippable", false);
    bid.addProperty("adcode", "<VAST version=\"3.0\"><Ad id=\"vast-" + unit + "\">" + ad + "</Ad></VAST>");
    JsonArray logs = new JsonArray();
    logs.add(url() + "/vlog?bidder=%24%7BBIDDER_ID%7D&event=%24%7BEVENT_ID%7D&at=%24%7BDURATION%7D");
    JsonObject ext = new JsonObject();
    ext.add("video_logs_template", logs);
    bid.add("ext", ext);
    JsonArray bids = new JsonArray();
    bids.add(bid);
    JsonObject group = new JsonObject();
    group.add("ads_details", bids);
    return group;
  }

  /** The media file: a few bytes of a 3GPP/MP4 file header, which is all the player in the tests reads. */
  private static final byte[] MEDIA = {0, 0, 0, 20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm',
      0, 0, 0, 8, 'f', 'r', 'e', 'e'};

  /** An MRAID creative: it loads mraid.js, and on ready asks to be resizable; a tap opens a landing page. */
  private String mraidCreative(String unit, String size) {
    return "<script src=\"mraid.js\"></script>"
        + "<div style=\"width:" + size.replace("x", "px;height:") + "px\" onclick=\"mraid.open('" + url() + "/landing')\">"
        + "MRAID stand-in ad of " + unit + ", " + size + "</div>"
        + "<script>mraid.addEventListener('ready', function() {"
        + " mraid.setResizeProperties({width: 300, height: 250, offsetX: 0, offsetY: 0}); });</script>";
  }

  /**
   * An AdX bid: its server_extras (a number, a text, a list) are the Ad Manager targeting; its ext names the
   * Ad Manager ad unit and the trackers on this server fired when AdX wins (awlog, prflog) and when it is asked
   * (prlog).
   */
  private JsonObject adxBid(String unit, String size, JsonObject format) {
    JsonObject bid = new JsonObject();
    bid.addProperty("id", "adx-" + unit);
    bid.addProperty("bidder_id", "20");
    bid.addProperty("creative_id", "adx-" + unit);
    bid.addProperty("bid_type", "adxd");
    bid.addProperty("adtype", "banner");
    bid.addProperty("size", size);
    bid.add("w", format.get("w"));
    bid.add("h", format.get("h"));
    bid.addProperty("bid", 2.0);
    JsonObject targeting = new JsonObject();
    targeting.addProperty("mnet_bid", 200);
    targeting.addProperty("mnet_unit", unit);
    JsonArray keys = new JsonArray();
    keys.add("k1");
    keys.add("k2");
    targeting.add("mnet_keys", keys);
    bid.add("server_extras", targeting);
    JsonObject ext = new JsonObject();
    ext.addProperty("adxAdUnitId", "/adx/" + unit);
    for (String log : new String[] {"awlog", "prflog", "prlog"}) {
      JsonArray urls = new JsonArray();
      urls.add(url() + "/" + log + "?ad_unit_id=" + unit);
      ext.add(log, urls);
    }
    bid.add("ext", ext);
    return bid;
  }

  private static String read(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buffer = new byte[4096];
    for (int n; (n = in.read(buffer)) > 0; ) {
      out.write(buffer, 0, n);
    }
    return out.toString("UTF-8");
  }

  private static void answer(HttpExchange exchange, int code, String body) throws IOException {
    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json");
    exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }
}
