// Stand-in for the forum server that the forum SDK (com.mob.bbssdk) talks to, which can't be had.
// It speaks the SDK's protocol: request bodies are JSON, AES-128 encrypted (ECB, zero-filled)
// under the first 16 characters of the secret of the "appkey" header, Base64 encoded; replies are
// {status, res, message}, encrypted the same way on HTTP 200. Its state lives in memory, seeded
// from a JSON data file (seed.json beside this folder). Plain JDK (com.sun.net.httpserver) and
// org.json. Plugin-mode URLs (*.php?mod=M&action=A) reach the portal's plugin actions, or else
// /v2/M/A. Start: ForumServer.start(port, seedFile), or main [port] [seedFile].
package forumserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ForumServer {
	public static final int DEFAULT_PORT = 18080;
	public static final String DEFAULT_SEED = "stubs/forum-server/seed.json";

	/** One endpoint: computes the reply from the request's parameters. */
	interface Endpoint {
		JSONObject handle(Request request) throws Exception;
	}

	/** A decoded request: its parameters (body fields or query), and the appkey it came with. */
	static class Request {
		final JSONObject params;
		final String appkey;

		Request(JSONObject params, String appkey) {
			this.params = params;
			this.appkey = appkey;
		}
	}

	private final HttpServer http;
	private final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();
	/** appkey to secret, for every app the server knows. */
	private final Map<String, String> secrets = new HashMap<String, String>();
	/** appkey to the pair that /v2/settings hands that app as "target". */
	private final Map<String, JSONObject> targets = new HashMap<String, JSONObject>();
	/** The /v2/settings reply; "address" non-empty sends the SDK into plugin mode. */
	public final JSONObject settings;
	private final JSONObject pluginSettings;

	private ForumServer(HttpServer http, JSONObject seed) throws JSONException {
		this.http = http;
		JSONArray apps = seed.getJSONArray("apps");
		for (int i = 0; i < apps.length(); i++) {
			JSONObject app = apps.getJSONObject(i);
			secrets.put(app.getString("appkey"), app.getString("appSecret"));
			if (app.has("target")) {
				targets.put(app.getString("appkey"), app.getJSONObject("target"));
			}
		}
		settings = seed.getJSONObject("settings");
		pluginSettings = seed.getJSONObject("pluginSettings");
		endpoints.put("/v2/settings", new Endpoint() {
			@Override
			public JSONObject handle(Request r) throws JSONException {
				JSONObject res = new JSONObject(settings.toString());
				JSONObject target = targets.get(r.appkey);
				if (target != null) {
					res.put("target", target);
				}
				return ok(res);
			}
		});
		endpoints.put("plugin:menu/setting", new Endpoint() {
			@Override
			public JSONObject handle(Request r) throws JSONException {
				return ok(pluginSettings);
			}
		});
		Portal portal = new Portal(seed);
		portal.register(endpoints);
		new Forum(seed, portal).register(endpoints);
	}

	/**
	 * Starts the server on 127.0.0.1:port with the state seeded from seedFile. While another
	 * process still holds the port it retries for up to 30 s.
	 */
	public static ForumServer start(int port, File seedFile) throws IOException, JSONException {
		JSONObject seed = new JSONObject(new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8));
		HttpServer http = null;
		for (int tries = 0; http == null; tries++) {
			try {
				http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			} catch (BindException e) {
				if (tries >= 60) {
					throw e;
				}
				try {
					Thread.sleep(500);
				} catch (InterruptedException ie) {
					throw e;
				}
			}
		}
		final ForumServer server = new ForumServer(http, seed);
		http.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				server.serve(exchange);
			}
		});
		http.start();
		return server;
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		File seed = new File(args.length > 1 ? args[1] : DEFAULT_SEED);
		start(port, seed);
		System.out.println("Forum server stand-in on http://127.0.0.1:" + port);
	}

	static JSONObject ok(Object res) throws JSONException {
		return new JSONObject().put("status", 200).put("res", res == null ? JSONObject.NULL : res);
	}

	static JSONObject fail(int status, String message) throws JSONException {
		return new JSONObject().put("status", status).put("message", message);
	}

	private void serve(HttpExchange exchange) throws IOException {
		try {
			serveOrFail(exchange);
		} catch (Exception e) {
			send(exchange, 500, "{\"status\":500,\"message\":" + JSONObject.quote(String.valueOf(e)) + "}");
		}
	}

	private void serveOrFail(HttpExchange exchange) throws Exception {
		String appkey = exchange.getRequestHeaders().getFirst("appkey");
		String secret;
		synchronized (this) {
			secret = appkey == null ? null : secrets.get(appkey);
		}
		if (secret == null) {
			send(exchange, 403, fail(403, "unknown appkey").toString());
			return;
		}
		Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
		String path = exchange.getRequestURI().getPath();
		String name = path.endsWith(".php") ? "plugin:" + query.get("mod") + "/" + query.get("action") : path;
		Endpoint endpoint = endpoints.containsKey(name) || !name.startsWith("plugin:") ? endpoints.get(name)
				: endpoints.get("/v2/" + name.substring("plugin:".length()));
		if (endpoint == null) {
			send(exchange, 404, fail(404, "no such api: " + name).toString());
			return;
		}
		JSONObject params;
		if ("GET".equals(exchange.getRequestMethod())) {
			params = new JSONObject(query);
		} else {
			String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
			params = body.isEmpty() ? new JSONObject() : new JSONObject(decrypt(secret, body));
		}
		JSONObject reply;
		synchronized (this) {
			reply = endpoint.handle(new Request(params, appkey));
		}
		send(exchange, 200, encrypt(secret, reply.toString()));
	}

	private static Map<String, String> parseQuery(String raw) throws IOException {
		Map<String, String> map = new HashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		return map;
	}

	private static void send(HttpExchange exchange, int code, String text) throws IOException {
		byte[] data = text.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(code, data.length);
		OutputStream out = exchange.getResponseBody();
		out.write(data);
		out.close();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	private static Cipher cipher(int mode, String secret) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
		cipher.init(mode, new SecretKeySpec(secret.substring(0, 16).getBytes(StandardCharsets.UTF_8), "AES"));
		return cipher;
	}

	static String encrypt(String secret, String text) throws Exception {
		byte[] src = text.getBytes(StandardCharsets.UTF_8);
		byte[] padded = Arrays.copyOf(src, (src.length + 15) / 16 * 16);
		return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, secret).doFinal(padded));
	}

	static String decrypt(String secret, String base64) throws Exception {
		byte[] plain = cipher(Cipher.DECRYPT_MODE, secret).doFinal(Base64.getDecoder().decode(base64));
		return new String(plain, StandardCharsets.UTF_8).trim();
	}
}
