// Stand-in for the shop's web server (http://shop.example/softwares/), for the tests and the start command.
// Listens on 127.0.0.1 only. A device is unpaid (404) unless the caller's own markPaid says otherwise.
package example.shop;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShopServer {
	private static final Pattern BUYER = Pattern.compile("/softwares/buyer4-(.*)-dera\\.html");
	private final Map<String, String> paid = new ConcurrentHashMap<>();
	private final HttpServer server;

	public ShopServer() throws IOException {
		// Port 0: the system picks a free port, which base() reports.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			Matcher m = BUYER.matcher(exchange.getRequestURI().getPath());
			String receipt = m.matches() ? paid.get(m.group(1)) : null;
			byte[] body = (receipt != null ? receipt : "404 Not Found").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(receipt != null ? 200 : 404, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}

	/** The shop base URL, to put where the app reads it. */
	public String base() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/softwares/";
	}

	/** Records a payment for the device: its buyer page then answers with the receipt text. */
	public void markPaid(String deviceId, String receipt) {
		paid.put(deviceId, receipt);
	}

	public void stop() {
		server.stop(0);
	}
}
