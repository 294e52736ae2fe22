// Stand-in for the game's scores server (not the real one), run on this machine; see the class comment.
package scores;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the game's scores server, run on this machine (the real server is not rebuilt).
 * HTTPS on 127.0.0.1:443 answers POST /Ameobaz/myfunctions.php: FUNCTION=LOGIN (email,
 * password_sha) with the user's JSON, or the text null; FUNCTION=HIGHSCORE (name, score,
 * time_per_cell) stores the entry in memory. HTTP on 127.0.0.1:80 serves /Ameobaz/highscores.php,
 * the stored entries best score first. Users come from a file, one a line:
 * email,password_sha,user_id,name,score. Ports 443 and 80 need root.
 * Run: java -cp target/classes scores.ScoresServer USERS_FILE KEYSTORE KEYSTORE_PASSWORD
 */
public class ScoresServer {
	private final List<String[]> users = new ArrayList<String[]>();
	private final List<String[]> highScores = new ArrayList<String[]>();
	private final HttpsServer https;
	private final HttpServer http;

	public ScoresServer(String usersFile, String keyStore, String password) throws Exception {
		for (String line : Files.readAllLines(Paths.get(usersFile), StandardCharsets.UTF_8))
			if (!line.trim().isEmpty())
				users.add(line.trim().split(","));
		KeyStore store = KeyStore.getInstance("PKCS12");
		InputStream in = new FileInputStream(keyStore);
		store.load(in, password.toCharArray());
		in.close();
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(store, password.toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(keys.getKeyManagers(), null, null);

		https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		https.createContext("/Ameobaz/myfunctions.php", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, String> form = parseForm(exchange.getRequestBody());
				String function = form.get("FUNCTION");
				if ("LOGIN".equals(function))
					reply(exchange, 200, login(form.get("email"), form.get("password_sha")), "text/plain");
				else if ("HIGHSCORE".equals(function) && form.get("name") != null) {
					synchronized (highScores) {
						highScores.add(new String[] { form.get("name"), form.get("score"), form.get("time_per_cell") });
					}
					reply(exchange, 200, "", "text/plain");
				} else
					reply(exchange, 400, "", "text/plain");
			}
		});
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		http.createContext("/Ameobaz/highscores.php", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				reply(exchange, 200, highScoresPage(), "text/html; charset=utf-8");
			}
		});
		https.start();
		http.start();
	}

	public void stop() {
		https.stop(0);
		http.stop(0);
	}

	private String login(String email, String passwordSha) {
		for (String[] user : users)
			if (user[0].equals(email) && user[1].equals(passwordSha))
				return "{\"user_id\":" + user[2] + ",\"name\":\"" + user[3].replace("\\", "\\\\").replace("\"", "\\\"")
						+ "\",\"score\":" + user[4] + "}";
		return "null";
	}

	private String highScoresPage() {
		List<String[]> sorted;
		synchronized (highScores) {
			sorted = new ArrayList<String[]>(highScores);
		}
		Collections.sort(sorted, new Comparator<String[]>() {
			@Override
			public int compare(String[] a, String[] b) {
				return Long.compare(Long.parseLong(b[1]), Long.parseLong(a[1]));
			}
		});
		StringBuilder page = new StringBuilder("<html><body><h1>High scores</h1><ol>");
		for (String[] entry : sorted)
			page.append("<li>").append(escape(entry[0])).append(": ").append(escape(entry[1]))
					.append(" points, ").append(escape(entry[2])).append(" s per cell</li>");
		return page.append("</ol></body></html>").toString();
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static Map<String, String> parseForm(InputStream body) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		String text = new String(body.readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return form;
	}

	private static void reply(HttpExchange exchange, int status, String body, String type) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	public static void main(String[] args) throws Exception {
		new ScoresServer(args[0], args[1], args[2]);
		System.out.println("Scores server stand-in on https://127.0.0.1:443 and http://127.0.0.1:80");
	}
}
