/*
 * Stand-in for the game's ranking server (a game's server is not rebuilt): a small HTTP server on
 * 127.0.0.1 that keeps, in memory, the players and scores it is sent and answers the client's five
 * actions from them. Run it with `java -cp target/classes rankserver.RankServer [port]` and point the
 * app at it with the system property rank.server.url=http://127.0.0.1:<port>/?
 */
package rankserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class RankServer {
	private static final class Player {
		final int id;
		final String name;
		final String password;
		final int country;
		int score;
		String time = "";
		long uptime;

		Player(int id, String name, String password, int country) {
			this.id = id;
			this.name = name;
			this.password = password;
			this.country = country;
		}
	}

	private final HttpServer server;
	private final String signKey;
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();

	/** Starts on 127.0.0.1; port 0 takes a free port. Requests must be signed with the key. */
	public RankServer(int port, String signKey) throws IOException {
		this.signKey = signKey;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public static void main(String[] args) throws IOException {
		RankServer server = new RankServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080, "YOUR_SIGN_KEY");
		System.out.println("Ranking server at " + server.url());
	}

	/** The address the client puts its query after. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/?";
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getRawQuery();
		byte[] body = answer(query == null ? "" : query).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	synchronized String answer(String query) {
		int signAt = query.indexOf("&sign=");
		Map<String, String> p = parse(query);
		if (signAt < 0 || !md5(query.substring(0, signAt) + "&" + signKey).equals(p.get("sign"))) {
			return error(1, "sign error");
		}
		switch (p.getOrDefault("action", "")) {
		case "1":
			if (players.containsKey(p.get("name"))) {
				return error(2, "username is exist");
			}
			Player created = new Player(players.size() + 1, p.get("name"), p.get("password"), Integer.parseInt(p.get("country")));
			players.put(created.name, created);
			return ok("{\"userid\":\"" + created.id + "\"}");
		case "2": {
			Player player = authorised(p);
			return player == null ? error(3, "auth error")
					: ok("{\"userid\":\"" + player.id + "\",\"countryid\":\"" + player.country + "\"}");
		}
		case "3": {
			Player player = authorised(p);
			if (player == null) {
				return error(3, "auth error");
			}
			int score = Integer.parseInt(p.get("score"));
			boolean higher = score > player.score;
			if (higher) {
				player.score = score;
				player.time = p.getOrDefault("time", "");
				player.uptime = System.currentTimeMillis() / 1000;
			}
			return ok("{\"height_score\":\"" + player.score + "\",\"height_flag\":\"" + (higher ? 1 : 0) + "\"}");
		}
		case "4": {
			List<Player> ranked = ranked();
			int start = Integer.parseInt(p.get("rankstart"));
			int end = Math.min(ranked.size(), start + Integer.parseInt(p.get("getnum")));
			StringBuilder rows = new StringBuilder("[");
			for (int i = start; i < end; i++) {
				Player player = ranked.get(i);
				rows.append(i > start ? "," : "").append("{\"rank\":\"").append(i + 1).append("\",\"countryid\":\"")
						.append(player.country).append("\",\"countryname\":\"").append(player.country)
						.append("\",\"username\":\"").append(escape(player.name)).append("\",\"score\":\"").append(player.score)
						.append("\",\"time\":\"").append(escape(player.time)).append("\",\"uptime\":\"").append(player.uptime).append("\"}");
			}
			return ok(rows.append("]").toString());
		}
		case "5": {
			List<Player> ranked = ranked();
			for (int i = 0; i < ranked.size(); i++) {
				Player player = ranked.get(i);
				if (String.valueOf(player.id).equals(p.get("userid"))) {
					return ok("{\"rank\":\"" + (i + 1) + "\",\"time\":\"" + escape(player.time) + "\",\"uptime\":\"" + player.uptime + "\"}");
				}
			}
			return error(4, "no such user");
		}
		default:
			return error(5, "unknown action");
		}
	}

	private Player authorised(Map<String, String> p) {
		Player player = players.get(p.get("name"));
		return player != null && player.password.equals(p.get("password")) ? player : null;
	}

	/** Players by score, highest first; ties keep the order they joined in. */
	private List<Player> ranked() {
		List<Player> ranked = new ArrayList<Player>(players.values());
		ranked.sort((a, b) -> b.score - a.score);
		return ranked;
	}

	private static Map<String, String> parse(String query) {
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return params;
	}

	private static String ok(String value) {
		return "{\"status\":1,\"value\":" + value + "}";
	}

	private static String error(int id, String message) {
		return "{\"status\":0,\"value\":{\"errid\":\"" + id + "\",\"errmsg\":\"" + message + "\"}}";
	}

	private static String escape(String s) {
		return s.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	private static String md5(String s) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
