// Stand-in for the ad SDK's ad server (an ad service that cannot be had here): a small HTTP server on loopback
// (127.0.0.1) only, which the tests and the start command start. The SDK reaches it through its manifest setting.
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * GET /config answers the remote config: hb_config enabled with the ad units named by
 * addAdUnit, and mnet_context_link_base_url on this server. POST /logs keeps each log record
 * (JSON) and answers {"success":true}. Any other GET (pixels, images) gets an empty 200.
 * Every request is kept as "METHOD /path?query".
 */
public final class AdServer {
  public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
  public final List<String> logs = Collections.synchronizedList(new ArrayList<String>());
  private final List<String> adUnits = Collections.synchronizedList(new ArrayList<String>());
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
            .append("\",\"enabled\":true}");
      }
    }
    return "{\"data\":{\"hb_config\":{\"enabled\":true,\"ad_units\":[" + units + "]},"
        + "\"mnet_context_link_base_url\":\"" + url() + "/\"}}";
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
