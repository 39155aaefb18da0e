/*
 * Stand-in for every *.example server host the app calls (weather, air data, warnings,
 * notifications, statistics and reports, uid registration). The weather hosts compute each answer
 * from weather.csv beside this file for the requested city: dates from today in its zone. One HTTP server on 127.0.0.1 that the
 * app reaches through the platform's HTTP proxy setting (http.proxyHost / http.proxyPort), so
 * each request line carries the absolute URI http://host/path?query. It answers by host and path
 * from HANDLERS, 404 for anything else, serves "Range: bytes=n-" of a 200 answer as 206 (unless
 * the answer ignores Range), and keeps every request it answered, decoded as far as the format is
 * plain (gzip, query and form fields, JSON as text; encrypted fields stay as sent), for a test or
 * run to read back.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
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
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Function;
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
		/** False when the answer is given whole, with its status, whatever Range asks. */
		boolean ranges = true;

		public Response(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}

		public static Response text(int status, String text) {
			return new Response(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
		}

		/** This answer as a server that ignores Range gives it. */
		public Response ignoringRange() {
			ranges = false;
			return this;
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
		// weather: computed per request from weather.csv; an unknown city is answered 404
		HANDLERS.put("www.weatherfeed.example/app/update.php", byCity("city", StandInServer::update));
		HANDLERS.put("www.weatherfeed.example/app/history.php", byCity("city", StandInServer::history));
		HANDLERS.put("www.weatherfeed.example/app/lifedex/2/items.php", byCity("citycode", StandInServer::lifeIndex));
		HANDLERS.put("api.airdata.example/api.php", byCity("citycode", StandInServer::airData));
		HANDLERS.put("forecast-api.example/api.php", byCity("citycode", StandInServer::airPi));
		HANDLERS.put("forecast.weather.example/app/warning.php", byCity("city", StandInServer::warnings));
		HANDLERS.put("forecast.weather-service.example/app/notification/list.php", byCity("citycode", StandInServer::notifications));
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

	/** Adds a handler for a host or host/path of a test's own; returns the one it replaces. */
	public static Handler handle(String hostPath, Handler handler) {
		return HANDLERS.put(hostPath, handler);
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
		if (status == 200 && response.ranges && range != null && range.matches("bytes=\\d+-")) {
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

	/** The weather data, read from the project's root, where Maven runs the tests. */
	private static final String WEATHER_DATA = "stubs/host/standin/weather.csv";
	private static Map<String, City> cities;

	/** Weather codes of weather.csv: the icon code the app draws for each, and its text. */
	private static final Map<Integer, String[]> CODES = Map.of(0, new String[] { "32", "晴" },
			1, new String[] { "28", "多云" }, 2, new String[] { "26", "阴" }, 4, new String[] { "45", "雷阵雨" },
			7, new String[] { "9", "小雨" }, 18, new String[] { "20", "雾" }, 53, new String[] { "21", "霾" });

	/** AQI levels: upper bound, name, colour, font colour. */
	private static final String[][] AQI_LEVELS = { { "50", "优", "#00e400", "#ffffff" },
			{ "100", "良", "#ffff00", "#000000" }, { "150", "轻度", "#ff7e00", "#ffffff" },
			{ "200", "中度", "#ff0000", "#ffffff" }, { "300", "重度", "#99004c", "#ffffff" },
			{ "100000", "严重", "#7e0023", "#ffffff" } };

	private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
	private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
	private static final DateTimeFormatter AIR_DAY = DateTimeFormatter.ofPattern("EEE MMM d HH:mm:ss Z yyyy", Locale.US);

	/** One city of weather.csv; each value of a day is computed from that day's date. */
	private static final class City {
		final String code, name, tz, rise, set, wind, warning;
		final ZoneOffset zone;
		final int high, low, humidity, aqi;
		final int[] codes;

		City(String[] f) {
			code = f[0];
			name = f[1];
			tz = f[2];
			zone = ZoneOffset.ofTotalSeconds((int) (Float.parseFloat(tz) * 3600));
			rise = f[3];
			set = f[4];
			high = Integer.parseInt(f[5]);
			low = Integer.parseInt(f[6]);
			humidity = Integer.parseInt(f[7]);
			aqi = Integer.parseInt(f[8]);
			codes = Arrays.stream(f[9].split(" ")).mapToInt(Integer::parseInt).toArray();
			wind = f[10];
			warning = f[11];
		}

		ZonedDateTime now() {
			return ZonedDateTime.now(zone);
		}

		/** Days since the epoch of today + offset in the city's zone. */
		int day(int offset) {
			return (int) now().toLocalDate().plusDays(offset).toEpochDay();
		}

		ZonedDateTime midnight(int offset) {
			return LocalDate.ofEpochDay(day(offset)).atStartOfDay(zone);
		}

		/** The day's weather code; the night of a day has the next day's. */
		int code(int offset) {
			return codes[Math.floorMod(day(offset), codes.length)];
		}

		int high(int offset) {
			return high + Math.floorMod(day(offset), 5) - 2;
		}

		int low(int offset) {
			return low + Math.floorMod(day(offset), 3) - 1;
		}

		int aqi(int offset) {
			return Math.max(15, aqi + Math.floorMod(day(offset), 7) * 10 - 30);
		}

		boolean wet(int offset) {
			return code(offset) == 4 || code(offset) == 7;
		}

		/** "晴" or "晴转多云": the day's weather, then the night's when it differs. */
		String text(int offset) {
			String day = CODES.get(code(offset))[1], night = CODES.get(code(offset + 1))[1];
			return day.equals(night) ? day : day + "转" + night;
		}

		/** The last 08:00 in the city: when its warning was issued. */
		ZonedDateTime issued() {
			return now().minusHours(8).truncatedTo(ChronoUnit.DAYS).plusHours(8);
		}
	}

	private static synchronized City city(String code) throws IOException {
		if (cities == null) {
			cities = new TreeMap<String, City>();
			for (String line : Files.readAllLines(Paths.get(WEATHER_DATA), StandardCharsets.UTF_8)) {
				if (!line.startsWith("#")) {
					City c = new City(line.split(",", -1));
					cities.put(c.code, c);
				}
			}
		}
		return code == null ? null : cities.get(code);
	}

	/** A weather handler: the city named by the query field param, 404 for a city not in the list. */
	private static Handler byCity(String param, Function<City, Response> handler) {
		return r -> {
			City c = city(r.query.get(param));
			return c == null ? Response.text(404, "no such city") : handler.apply(c);
		};
	}

	private static Response xml(CharSequence xml) {
		return new Response(200, "text/xml; charset=utf-8",
				("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + xml).getBytes(StandardCharsets.UTF_8));
	}

	private static Response json(JsonElement json) {
		return new Response(200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
	}

	/** A foreca element of the day at offset. */
	private static String foreca(City c, int offset) {
		return String.format("<foreca date=\"%s\" code=\"%d\" code2=\"%d\" text=\"%s\" wind=\"%s\" low=\"%d\" high=\"%d\"/>%n",
				c.midnight(offset).format(DAY), c.code(offset), c.code(offset + 1), c.text(offset), c.wind,
				c.low(offset), c.high(offset));
	}

	/**
	 * The life indexes of today: id, then the three details (title, value, advice); id 7 has
	 * sunrise and sunset.
	 */
	private static String[][] life(City c) {
		boolean sunny = c.code(0) == 0, wet = c.wet(0) || c.wet(1);
		int high = c.high(0);
		String cloth = high <= 5 ? "寒冷" : high <= 15 ? "较冷" : high <= 25 ? "舒适" : "炎热";
		return new String[][] {
				{ "1", "紫外线", sunny ? "强" : "弱", sunny ? "涂擦防晒霜" : "无需防护" },
				{ "2", "穿衣", cloth, high <= 5 ? "羽绒服" : high <= 15 ? "毛衣外套" : high <= 25 ? "长袖衬衫" : "短袖" },
				{ "3", "运动", c.wet(0) || c.aqi(0) > 150 ? "较不宜" : "适宜", c.wet(0) ? "宜室内运动" : "天气较好" },
				{ "5", "洗车", wet ? "不宜" : "适宜", wet ? "近两天有雨" : "近两天无雨" },
				{ "6", "雨伞", c.wet(0) ? "带伞" : "不带伞", c.wet(0) ? "有降水" : "无降水" },
				{ "7", c.rise, c.set, "" } };
	}

	/** Weather now and the next days (WeatherXmlParser). */
	private static Response update(City c) {
		ZonedDateTime now = c.now();
		int hour = now.getHour();
		String[][] life = life(c);
		String[] warning = c.warning.isEmpty() ? new String[] { "", "" } : c.warning.split("/");
		StringBuilder xml = new StringBuilder();
		xml.append(String.format("<weather pubdate=\"%s\" gmt=\"%s\" location=\"%s\" valid=\"yes\" citycode=\"%s\" tz=\"%s\">%n",
				now.format(MINUTE), c.name, c.name, c.code, c.tz));
		xml.append(String.format("<ginfo use_cache=\"yes\" utime=\"%s\"/>%n",
				now.withZoneSameInstant(ZoneOffset.ofHours(8)).format(MINUTE)));
		xml.append(String.format("<condition ycode=\"%s\" code=\"%d\" temp=\"%d\" wind=\"%s\" humidity=\"%d\" pm=\"%d\" text=\"%s\"/>%n",
				CODES.get(c.code(0))[0], c.code(0), c.low(0) + (c.high(0) - c.low(0)) * (12 - Math.abs(hour - 14)) / 12,
				c.wind, c.humidity, c.aqi(0), CODES.get(c.code(0))[1]));
		xml.append(String.format("<sun rise=\"%s\" set=\"%s\"/>%n", c.rise, c.set));
		xml.append(String.format("<lifedex uv=\"%s\" cloth=\"%s\" comfort=\"%s\" cold=\"%s\" umbrella=\"%s\" insolate=\"%s\""
				+ " sport=\"%s\" cwash=\"%s\" car=\"%s\"/>%n<lifedex2 car=\"%s\"/>%n", life[0][2], life[1][2],
				c.high(0) > 28 ? "较不舒适" : "舒适", c.low(0) < 10 ? "较易发" : "少发", life[4][2], c.wet(0) ? "不宜" : "适宜",
				life[2][2], life[3][2], life[3][2], c.wet(1) || c.wet(2) ? "不宜" : "适宜"));
		xml.append(String.format("<warning type=\"%s\" level=\"%s\" pubdate=\"%s\"/>%n", warning[1], warning[0],
				c.warning.isEmpty() ? "1970-00-00 00:00" : c.issued().format(MINUTE)));
		for (int i = 0; i < 6; i++) {
			xml.append(foreca(c, i));
		}
		return xml(xml.append("</weather>"));
	}

	/** The days from yesterday on (ForecastXmlParser). */
	private static Response history(City c) {
		StringBuilder xml = new StringBuilder(String.format("<forecast tz=\"%s\" citycode=\"%s\" valid=\"yes\">%n",
				c.tz, c.code));
		for (int i = -1; i < 5; i++) {
			xml.append(foreca(c, i));
		}
		return xml(xml.append("</forecast>"));
	}

	/** Today's life indexes (LifeIndexParser): a JSON array. */
	private static Response lifeIndex(City c) {
		JsonArray items = new JsonArray();
		for (String[] index : life(c)) {
			JsonObject item = new JsonObject();
			item.addProperty("id", Integer.parseInt(index[0]));
			JsonArray detail = new JsonArray();
			for (int i = 1; i < 4; i++) {
				detail.add(index[i]);
			}
			item.add("detail", detail);
			items.add(item);
		}
		return json(items);
	}

	private static String[] aqiLevel(int value) {
		int i = 0;
		while (value > Integer.parseInt(AQI_LEVELS[i][0])) {
			i++;
		}
		return AQI_LEVELS[i];
	}

	/** A value with its colours, as AirJsonParser reads each of them. */
	private static JsonObject airValue(int value, String[] level, String unit) {
		JsonObject o = new JsonObject();
		o.addProperty("value", value);
		o.addProperty("color", level[2]);
		o.addProperty("fcolor", level[3]);
		o.addProperty("dcolor", level[2]);
		o.addProperty(unit == null ? "level" : "unit", unit == null ? level[1] : unit);
		return o;
	}

	/** Air quality from yesterday to today + 4 (AirJsonParser). */
	private static Response airData(City c) {
		JsonArray days = new JsonArray();
		for (int i = -1; i < 5; i++) {
			int aqi = c.aqi(i), rank = 1;
			for (City other : cities.values()) {
				rank += other.aqi(i) < aqi ? 1 : 0;
			}
			String[] level = aqiLevel(aqi);
			JsonObject day = new JsonObject();
			day.addProperty("date", c.midnight(i).format(AIR_DAY));
			day.addProperty("publish_time", c.now().truncatedTo(ChronoUnit.HOURS).format(MINUTE));
			day.addProperty("rank", rank);
			day.addProperty("rank_url", "http://api.airdata.example/rank.html");
			day.addProperty("primary", "PM2.5");
			day.addProperty("detail", c.name + "空气质量" + level[1]);
			day.addProperty("source", "中国环境监测总站");
			day.add("aqi", airValue(aqi, level, null));
			day.add("pm2.5", airValue(aqi * 3 / 4, level, "μg/m³"));
			day.add("pm10", airValue(aqi * 6 / 5, level, "μg/m³"));
			day.add("no2", airValue(20 + aqi / 5, level, "μg/m³"));
			day.add("so2", airValue(5 + aqi / 20, level, "μg/m³"));
			day.add("o3", airValue(40 + aqi / 4, level, "μg/m³"));
			day.add("co", airValue(1, level, "mg/m³"));
			days.add(day);
		}
		JsonObject root = new JsonObject();
		root.add("data", days);
		return json(root);
	}

	/** Air quality now and PM2.5 in the next hours (AirQualityXmlParser). */
	private static Response airPi(City c) {
		int aqi = c.aqi(0), next = c.aqi(1);
		String level = aqiLevel(aqi)[1], time = c.now().truncatedTo(ChronoUnit.HOURS).format(MINUTE);
		List<String[]> levels = Arrays.asList(AQI_LEVELS);
		return xml(String.format("<response result=\"ok\">%n<tmppm25 v=\"%d\" m=\"0\" h=\"%d\" ms=\"%s\" lv=\"%d\"/>%n"
				+ "<apc pm10=\"%d\" pm25=\"%d\" so2=\"%d\" no2=\"%d\" time=\"%s\"/>%n<api value=\"%d\" level=\"%d\""
				+ " time=\"%s\" source=\"中国环境监测总站\" critical_pollutants=\"PM2.5\" description=\"%s\" detail=\"%s\""
				+ " brief=\"%s\"/>%n</response>", next * 3 / 4, 24 - c.now().getHour(), aqiLevel(next)[1],
				levels.indexOf(aqiLevel(next)) + 1, aqi * 6 / 5, aqi * 3 / 4, 5 + aqi / 20, 20 + aqi / 5, time, aqi,
				levels.indexOf(aqiLevel(aqi)) + 1, time, level, c.name + "空气质量" + level, "空气" + level));
	}

	/** Warnings in force (WarningParser). */
	private static Response warnings(City c) {
		StringBuilder xml = new StringBuilder(String.format("<warnings address=\"%s气象台\" website=\"中国气象局\""
				+ " root_url=\"http://warning.weather.example/\">%n", c.name));
		if (!c.warning.isEmpty()) {
			String[] w = c.warning.split("/");
			xml.append(String.format("<warning level=\"%s\" type=\"%s\" pubdate=\"%s\" url=\"http://warning.weather.example/%s/%s.html\">"
					+ "%s气象台%s发布%s%s预警信号</warning>%n", w[0], w[1], c.issued().format(MINUTE), c.code,
					c.issued().format(DAY), c.name, c.issued().format(MINUTE), w[1], w[0]));
		}
		return xml(xml.append("</warnings>"));
	}

	private static JsonObject notification(City c, int type, String title, String contents, ZonedDateTime from, ZonedDateTime to) {
		JsonObject n = new JsonObject();
		n.addProperty("id", c.code + "-" + from.format(DAY) + "-" + type);
		n.addProperty("type", type);
		n.addProperty("title", title);
		n.addProperty("contents", contents);
		n.addProperty("icon", "");
		n.addProperty("uri", "");
		n.addProperty("publish_time", String.valueOf(from.toEpochSecond()));
		n.addProperty("end_time", String.valueOf(to.toEpochSecond()));
		n.addProperty("action_id", String.valueOf(type));
		return n;
	}

	/**
	 * The city's notifications (NotificationParser), times in epoch seconds: a morning greeting
	 * (type 1), the warning in force (type 2), a news item (type 3) and tomorrow's weather (type 4).
	 */
	private static Response notifications(City c) {
		ZonedDateTime today = c.midnight(0), tomorrow = c.midnight(1);
		JsonArray list = new JsonArray();
		list.add(notification(c, 1, "早安", "今天" + c.text(0) + "，" + c.low(0) + "~" + c.high(0) + "℃",
				today.plusHours(7), tomorrow));
		if (!c.warning.isEmpty()) {
			String[] w = c.warning.split("/");
			list.add(notification(c, 2, w[1] + w[0] + "预警", c.name + "气象台发布" + w[1] + w[0] + "预警信号",
					c.issued(), c.issued().plusDays(1)));
		}
		list.add(notification(c, 3, "使用提示", "按菜单键可切换城市和温度单位", today, tomorrow.plusDays(6)));
		list.add(notification(c, 4, "明天" + c.text(1), "明天" + c.low(1) + "~" + c.high(1) + "℃，" + c.wind,
				today.plusHours(17), tomorrow.plusHours(12)));
		JsonObject root = new JsonObject();
		root.addProperty("citycode", c.code);
		root.addProperty("cityname", c.name);
		root.add("list", list);
		return json(root);
	}
}
