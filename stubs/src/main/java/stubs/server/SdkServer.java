package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the SDK's HTTP server (a game's server, not rebuilt). It answers the extension's requests to
 * sdk.*.php (parameters in the query or a form body) with "ok:<value>" or "fail:<why>", and keeps what it is told
 * (started games, users, roles, orders) in memory, for its answers and for the host and tests to read. Start:
 * java stubs.server.SdkServer [port], port 8765 by default, which the extension's sdk_base_url string points at.
 */
public class SdkServer implements HttpHandler {
	public static final int PORT = 8765;

	public final HttpServer http;
	public final List<String> startedGames = new CopyOnWriteArrayList<String>();
	/** Channel session token -> user id: the same token is the same user. */
	public final Map<String, String> users = new ConcurrentHashMap<String, String>();
	public final List<String> loggedIn = new CopyOnWriteArrayList<String>();
	/** Role id -> the posted role. */
	public final Map<String, Map<String, String>> roles = new ConcurrentHashMap<String, Map<String, String>>();
	/** Order id -> the posted order; "paid" is set to "yes" once sdk.payok.php confirms it. */
	public final Map<String, Map<String, String>> orders = new ConcurrentHashMap<String, Map<String, String>>();

	private SdkServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this);
		http.start();
	}

	public static SdkServer start(int port) throws IOException {
		return new SdkServer(port);
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
		start(port);
		System.out.println("SDK server stand-in on http://127.0.0.1:" + port + "/");
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String query = exchange.getRequestURI().getRawQuery();
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : (query == null ? body : query + "&" + body).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		String path = exchange.getRequestURI().getPath();
		byte[] answer = answer(path.substring(path.lastIndexOf('/') + 1), params).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		exchange.sendResponseHeaders(200, answer.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(answer);
		}
	}

	synchronized String answer(String name, Map<String, String> p) {
		String need;
		switch (name) {
		case "sdk.starts.php":
			if ((need = missing(p, "gameid")) != null) return "fail:no " + need;
			startedGames.add(p.get("gameid"));
			return "ok:" + p.get("gameid");
		case "sdk.userverify.php":
			if ((need = missing(p, "gameid", "token")) != null) return "fail:no " + need;
			String userid = users.get(p.get("token"));
			if (userid == null) {
				userid = String.valueOf(10001 + users.size());
				users.put(p.get("token"), userid);
			}
			if (!loggedIn.contains(userid)) loggedIn.add(userid);
			return "ok:" + userid;
		case "sdk.logout.php":
			if (!loggedIn.remove(p.get("userid"))) return "fail:not logged in";
			return "ok:" + p.get("userid");
		case "sdk.addrole.php":
			if ((need = missing(p, "userid", "roleid", "rolename", "serverid")) != null) return "fail:no " + need;
			roles.put(p.get("roleid"), p);
			return "ok:" + p.get("roleid");
		case "sdk.weburl.php":
			String url = p.get("url");
			if (url == null || !url.startsWith("http")) return "fail:bad url";
			return "ok:" + url + (url.contains("?") ? "&" : "?") + "userid=" + p.get("userid") + "&serverid="
					+ p.get("serverid") + "&urltype=" + p.get("urltype");
		case "sdk.getorderid.php":
			if (!users.containsValue(String.valueOf(p.get("userid")))) return "fail:unknown user";
			String orderid = String.valueOf(900001 + orders.size());
			orders.put(orderid, p);
			return "ok:" + orderid;
		case "sdk.payok.php":
			Map<String, String> order = orders.get(String.valueOf(p.get("orderid")));
			if (order == null) return "fail:unknown order";
			order.put("paid", "yes");
			return "ok:" + p.get("orderid");
		default:
			return "fail:unknown request " + name;
		}
	}

	private static String missing(Map<String, String> p, String... names) {
		for (String name : names) {
			if (p.get(name) == null || p.get(name).isEmpty()) return name;
		}
		return null;
	}
}
