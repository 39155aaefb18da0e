/*
 * Stand-in for every *.example server host the app calls (weather, air data, warnings,
 * notifications, statistics and reports, uid registration). One HTTP server on 127.0.0.1 that the
 * app reaches through the platform's HTTP proxy setting (http.proxyHost / http.proxyPort), so
 * each request line carries the absolute URI http://host/path?query. It answers by host and path
 * from HANDLERS, 404 for anything else, serves "Range: bytes=n-" of a 200 answer as 206, and keeps
 * every request it answered, decoded as far as the format is plain (gzip, query and form fields,
 * JSON as text; encrypted fields stay as sent), for a test or run to read back.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

public final class StandInServer {

	/** One request as received: the body gunzipped, query and form fields decoded. */
	public static final class Request {
		public final String method;
		public final String host;
		public final String path;
		public final Headers headers;
		public final Map<String, String> query;
		/** Fields of a form-encoded body; empty for other bodies. */
		public final Map<String, String> form;
		/** The body as UTF-8 text after gzip is undone. */
		public final String body;
		/** The status the server answered. */
		public int status;

		Request(HttpExchange exchange) throws IOException {
			URI uri = exchange.getRequestURI();
			headers = exchange.getRequestHeaders();
			method = exchange.getRequestMethod();
			String hostHeader = String.valueOf(headers.getFirst("Host"));
			host = uri.getHost() != null ? uri.getHost() : hostHeader.replaceFirst(":\\d+$", "");
			path = uri.getPath();
			query = fields(uri.getRawQuery());
			byte[] raw = exchange.getRequestBody().readAllBytes();
			if ("gzip".equalsIgnoreCase(headers.getFirst("Content-Encoding")) && raw.length > 0) {
				raw = new GZIPInputStream(new ByteArrayInputStream(raw)).readAllBytes();
				form = new TreeMap<String, String>();
			} else {
				boolean isForm = String.valueOf(headers.getFirst("Content-Type")).startsWith("application/x-www-form-urlencoded");
				form = fields(isForm ? new String(raw, StandardCharsets.UTF_8) : null);
			}
			body = new String(raw, StandardCharsets.UTF_8);
		}

		/** The signed fields: the form of a POST, else the query. */
		public Map<String, String> signedFields() {
			return "POST".equals(method) ? form : query;
		}
	}

	/** An answer: status, content type and body. */
	public static final class Response {
		final int status;
		final String type;
		final byte[] body;

		public Response(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}

		public static Response text(int status, String text) {
			return new Response(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
		}
	}

	public interface Handler {
		Response handle(Request request) throws Exception;
	}

	/**
	 * Handlers by "host/path", or by "host" for every path of that host. Each host of the app gets
	 * its handler here.
	 */
	private static final Map<String, Handler> HANDLERS = new ConcurrentHashMap<String, Handler>();

	static {
		// statistics and reports: each checks what the real service checks and is kept
		HANDLERS.put("m.beacon.example/mstat", StandInServer::beacon);
		HANDLERS.put("stat.weather.example/app/overall/stat.php", StandInServer::signedReport);
		HANDLERS.put("upload.weather.example/upload.php", StandInServer::signedReport);
		HANDLERS.put("api.weatherlog.example/interface/f/ttt/v3/deallog.php", StandInServer::minfo);
		HANDLERS.put("forecast.weatherdata.example/app/action.php", StandInServer::prefsStats);
		// uid registration: a tid assigned per uid and kept
		HANDLERS.put("weather-api.example/user/create.php", StandInServer::userCreate);
	}

	/** The salt the app's RequestSigner adds before hashing. */
	private static final String SIGN_SALT = "YOUR_SIGN_SALT";

	private static HttpServer server;
	private static final List<Request> received = new ArrayList<Request>();

	/**
	 * Starts the server once and points the platform's HTTP proxy at it; returns its port.
	 */
	public static synchronized int start() throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			server.createContext("/", StandInServer::answer);
			server.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "stand-in-server");
				t.setDaemon(true);
				return t;
			}));
			server.start();
		}
		int port = server.getAddress().getPort();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		return port;
	}

	/** Stops the server, clears the proxy setting and forgets what it received. */
	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		clear();
	}

	/** Adds a handler for a host or host/path of a test's own. */
	public static void handle(String hostPath, Handler handler) {
		HANDLERS.put(hostPath, handler);
	}

	/** Every request answered for host, oldest first. */
	public static List<Request> received(String host) {
		synchronized (received) {
			List<Request> list = new ArrayList<Request>();
			for (Request r : received) {
				if (r.host.equals(host)) {
					list.add(r);
				}
			}
			return list;
		}
	}

	/** Waits up to ten seconds for the first request answered for host; null if none came. */
	public static Request await(String host) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		synchronized (received) {
			while (received(host).isEmpty() && System.currentTimeMillis() < end) {
				received.wait(100);
			}
			List<Request> list = received(host);
			return list.isEmpty() ? null : list.get(0);
		}
	}

	public static void clear() {
		synchronized (received) {
			received.clear();
		}
	}

	private static void answer(HttpExchange exchange) throws IOException {
		Response response;
		Request request = null;
		try {
			request = new Request(exchange);
			Handler handler = HANDLERS.get(request.host + request.path);
			if (handler == null) {
				handler = HANDLERS.get(request.host);
			}
			response = handler == null ? Response.text(404, "no such page") : handler.handle(request);
		} catch (Exception e) {
			response = Response.text(400, String.valueOf(e));
		}
		byte[] body = response.body;
		int status = response.status;
		String range = exchange.getRequestHeaders().getFirst("Range");
		if (status == 200 && range != null && range.matches("bytes=\\d+-")) {
			int from = Math.min(Integer.parseInt(range.substring(6, range.length() - 1)), body.length);
			exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
			body = Arrays.copyOfRange(body, from, body.length);
			status = 206;
		}
		// Kept before the answer goes out, so a client that has its answer finds the request here.
		if (request != null) {
			request.status = status;
			synchronized (received) {
				received.add(request);
				received.notifyAll();
			}
		}
		exchange.getResponseHeaders().set("Content-Type", response.type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream os = exchange.getResponseBody()) {
			os.write(body);
		} catch (IOException e) {
			// the client went away, as a cancelled download does
		}
	}

	private static Map<String, String> fields(String encoded) {
		Map<String, String> map = new TreeMap<String, String>();
		if (encoded != null) {
			for (NameValuePair pair : URLEncodedUtils.parse(encoded, StandardCharsets.UTF_8)) {
				map.put(pair.getName(), pair.getValue());
			}
		}
		return map;
	}

	/**
	 * True when fields carry a sign that matches them: the md5 of "k1=v1&k2=v2..." over the other
	 * fields in key order, with the salt appended.
	 */
	public static boolean signed(Map<String, String> fields) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : new TreeMap<String, String>(fields).entrySet()) {
			if (!e.getKey().equals("sign")) {
				sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
			}
		}
		byte[] md5 = MessageDigest.getInstance("MD5").digest((sb + SIGN_SALT).getBytes(StandardCharsets.UTF_8));
		StringBuilder hex = new StringBuilder();
		for (byte b : md5) {
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString().equals(fields.get("sign"));
	}

	/** The usage beacon: a gzipped JSON object with "header" and "body". */
	private static Response beacon(Request r) {
		JsonElement json = JsonParser.parseString(r.body);
		boolean ok = json.isJsonObject() && json.getAsJsonObject().has("header") && json.getAsJsonObject().has("body");
		return ok ? Response.text(200, "ok") : Response.text(400, "bad beacon");
	}

	/** Stat pings and uploads: accepted only with a valid sign and a timestamp. */
	private static Response signedReport(Request r) throws Exception {
		Map<String, String> fields = r.signedFields();
		boolean ok = fields.containsKey("ts") && signed(fields);
		return ok ? Response.text(200, "{\"status\":1}") : Response.text(403, "{\"status\":0,\"error\":\"sign\"}");
	}

	/** Device info log: act=minfo in the query, the device in the form. */
	private static Response minfo(Request r) {
		boolean ok = "minfo".equals(r.query.get("act")) && r.form.containsKey("imei") && r.form.containsKey("wm");
		return ok ? Response.text(200, "{\"status\":1}") : Response.text(400, "{\"status\":0}");
	}

	/** Preference statistics: a JSON object in the content field. */
	private static Response prefsStats(Request r) {
		String content = r.form.get("content");
		boolean ok = content != null && JsonParser.parseString(content).isJsonObject();
		return ok ? Response.text(200, "{\"status\":1}") : Response.text(400, "{\"status\":0}");
	}

	/** The tid assigned to each registered uid. */
	private static final Map<String, String> tids = new TreeMap<String, String>();

	/** Uid registration: {"tid": ...} for the uid in the query, the same tid each time it comes. */
	private static Response userCreate(Request r) {
		String uid = r.query.get("uid");
		if (uid == null || uid.isEmpty()) {
			return Response.text(400, "{\"error\":\"no uid\"}");
		}
		synchronized (tids) {
			if (!tids.containsKey(uid)) {
				tids.put(uid, String.valueOf(700001 + tids.size()));
			}
			return Response.text(200, "{\"tid\":\"" + tids.get(uid) + "\"}");
		}
	}
}
