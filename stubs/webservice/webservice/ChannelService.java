// Stand-in for the app's web service (get_channels.php), which can't be had here.
// It reads the channel rows from a tab-separated data file on each request:
// id, channel_name, category, channel_link; lines starting with # are comments.
// The app reaches it through the JVM's http.proxyHost/http.proxyPort settings.
package webservice;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelService {
	public static final Path SAMPLE_DATA = Path.of("stubs/webservice/channels.tsv");

	// Starts the service on a free loopback port and points the JVM's http proxy at it.
	public static HttpServer start(Path dataFile) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/android_app/webservice/get_channels.php", exchange -> {
			byte[] body;
			try {
				body = answer(dataFile).toString().getBytes(StandardCharsets.UTF_8);
			} catch (JSONException e) {
				throw new IOException(e);
			}
			exchange.getResponseHeaders().set("Content-Type", "application/json");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		return server;
	}

	static JSONObject answer(Path dataFile) throws IOException, JSONException {
		JSONArray products = new JSONArray();
		for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
			if (line.isBlank() || line.startsWith("#")) {
				continue;
			}
			String[] field = line.split("\t", -1);
			products.put(new JSONObject().put("id", Integer.parseInt(field[0].trim()))
					.put("channel_name", field[1]).put("category", field[2]).put("channel_link", field[3]));
		}
		JSONObject answer = new JSONObject().put("success", products.length() > 0 ? 1 : 0);
		return products.length() > 0 ? answer.put("products", products) : answer;
	}
}
