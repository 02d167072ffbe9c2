// Stand-in for the SDK maker's servers (paysdk.example, sdk-api.example, api.example) and the Qihoo
// user API (openapi.360.cn/user/me.json), served from this machine for the tests and the start.
package sdkserver;

import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One HTTP server on a free 127.0.0.1 port. start() points util.HttpClient at it through the system
 * property "sdkplus.server"; each endpoint then does its work on the state kept here:
 * <ul>
 * <li>?ct=pc_charts&amp;ac=index, update_user, score, game_charts: accounts, best scores and the
 * leaderboard. The form field "u" is the request's JSON, AES-encrypted with a key derived from the
 * field "s" (the MD5 "hash" for index, the raw MD5 "digest" for the others, as the callers do).</li>
 * <li>?ct=pc_index: the pay SDK for the encrypted "adId|channelId|carrier", from pay_sdks.txt.</li>
 * <li>?ct=pay_360&amp;ac=index: an order id and notify url for a product and a positive amount.</li>
 * <li>?ct=pay_log: keeps each pay record's form fields.</li>
 * <li>?ct=pc_verify: a redeem code's type from codes.txt, once per code.</li>
 * <li>/user/me.json?access_token=: the Qihoo user of a token that the Matrix stand-in issued.</li>
 * </ul>
 * The data files are read beside this file, relative to the project root.
 */
public final class SdkServer {

	private static final String DIR = "stubs/sdkserver/";

	private static SdkServer instance;

	private final String url;
	private int lastUid = 10000;
	private int lastOrder;
	// uid -> the fields the user registered with
	private final Map<String, Map<String, String>> users = new LinkedHashMap<String, Map<String, String>>();
	private final Map<String, Long> bestScores = new HashMap<String, Long>();
	private final Set<String> usedCodes = new HashSet<String>();
	private final List<Map<String, String>> records = new ArrayList<Map<String, String>>();
	private final List<Map<String, String>> orders = new ArrayList<Map<String, String>>();

	private SdkServer(String url) {
		this.url = url;
	}

	/** Starts the server once and (again) points the "sdkplus.server" property at it. */
	public static synchronized SdkServer start() {
		if (instance == null) {
			try {
				HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
				final SdkServer server = new SdkServer("http://127.0.0.1:" + http.getAddress().getPort());
				http.createContext("/", new HttpHandler() {
					@Override
					public void handle(HttpExchange exchange) throws IOException {
						server.handle(exchange);
					}
				});
				http.start();
				instance = server;
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		System.setProperty("sdkplus.server", instance.url);
		return instance;
	}

	/** The pay records received so far, each as its form fields. */
	public synchronized List<Map<String, String>> records() {
		return new ArrayList<Map<String, String>>(records);
	}

	/** The orders made so far, each as its form fields plus "order_id". */
	public synchronized List<Map<String, String>> orders() {
		return new ArrayList<Map<String, String>>(orders);
	}

	/** The fields of a registered user (uname, phone, …), or null. */
	public synchronized Map<String, String> user(String uid) {
		Map<String, String> user = users.get(uid);
		return user == null ? null : new HashMap<String, String>(user);
	}

	/** Adds a user with a best score, as if registered and uploaded elsewhere. */
	public synchronized void addScore(String uname, long score) {
		String uid = String.valueOf(++lastUid);
		Map<String, String> user = new HashMap<String, String>();
		user.put("uname", uname);
		users.put(uid, user);
		bestScores.put(uid, score);
	}

	/** Forgets users, scores, used codes, records and orders. */
	public synchronized void reset() {
		users.clear();
		bestScores.clear();
		usedCodes.clear();
		records.clear();
		orders.clear();
	}

	private void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		String body;
		try {
			Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
			Map<String, String> form = parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
			String path = exchange.getRequestURI().getPath();
			String route = query.get("ct") + "/" + query.get("ac");
			synchronized (this) {
				if ("/user/me.json".equals(path)) {
					body = qihooUser(query.get("access_token"));
				} else if (!"/".equals(path)) {
					body = null;
				} else if ("pc_charts/index".equals(route)) {
					body = register(new JSONObject(decrypt(form, false)));
				} else if ("pc_charts/update_user".equals(route)) {
					body = updateUser(new JSONObject(decrypt(form, true)));
				} else if ("pc_charts/score".equals(route)) {
					body = score(new JSONObject(decrypt(form, true)));
				} else if ("pc_charts/game_charts".equals(route)) {
					body = charts(new JSONObject(decrypt(form, true)));
				} else if ("pc_index/null".equals(route)) {
					body = paySdk(decrypt(form, false));
				} else if ("pay_360/index".equals(route)) {
					body = order(form);
				} else if ("pay_log/null".equals(route)) {
					body = payLog(form);
				} else if ("pc_verify/null".equals(route)) {
					body = verify(form.get("code"));
				} else {
					body = null;
				}
			}
			if (body == null) {
				status = 404;
				body = reply(1, "没有这个接口", null);
			}
		} catch (Exception e) {
			// undecryptable or malformed request
			body = "{\"errno\":1,\"data\":{\"message\":\"请求无效\"}}";
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private String register(JSONObject u) throws JSONException {
		String uname = u.optString("uname");
		if (uname.length() == 0) {
			return reply(1, "用户名为空", null);
		}
		for (Map<String, String> user : users.values()) {
			if (uname.equals(user.get("uname"))) {
				return reply(1, "用户名已存在", null);
			}
		}
		String uid = String.valueOf(++lastUid);
		Map<String, String> user = new HashMap<String, String>();
		for (Iterator<String> keys = u.keys(); keys.hasNext();) {
			String key = keys.next();
			user.put(key, u.optString(key));
		}
		users.put(uid, user);
		return reply(0, "注册成功", new JSONObject().put("uid", uid));
	}

	private String updateUser(JSONObject u) throws JSONException {
		Map<String, String> user = users.get(u.optString("user_id"));
		if (user == null) {
			return reply(1, "用户不存在", null);
		}
		user.put("phone", u.optString("phone"));
		return reply(0, "修改成功", null);
	}

	private String score(JSONObject u) throws JSONException {
		String uid = u.optString("uid");
		long score = u.optLong("score", 0);
		if (!users.containsKey(uid)) {
			return reply(1, "用户不存在", null);
		}
		if (score <= 0) {
			return reply(1, "分数无效", null);
		}
		Long best = bestScores.get(uid);
		if (best == null || score > best) {
			bestScores.put(uid, score);
		}
		return reply(0, "上传成功", null);
	}

	private String charts(JSONObject u) throws JSONException {
		List<Map.Entry<String, Long>> entries = new ArrayList<Map.Entry<String, Long>>(bestScores.entrySet());
		entries.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
		int top = u.optInt("top", 10);
		JSONArray list = new JSONArray();
		for (int i = 0; i < entries.size() && i < top; i++) {
			list.put(new JSONObject().put("uname", users.get(entries.get(i).getKey()).get("uname"))
					.put("score", String.valueOf(entries.get(i).getValue())).put("order", String.valueOf(i + 1)));
		}
		return reply(0, "获取成功", new JSONObject().put("list", list));
	}

	private String paySdk(String key) throws IOException, JSONException {
		String sdkId = readTable("pay_sdks.txt").get(key.trim());
		if (sdkId == null) {
			return reply(1, "未配置支付SDK", null);
		}
		return reply(0, "获取成功", new JSONObject().put("sdk_id", sdkId));
	}

	private String order(Map<String, String> form) throws JSONException {
		String productId = form.get("product_id");
		long amount;
		try {
			amount = Long.parseLong(form.get("amount"));
		} catch (NumberFormatException e) {
			amount = 0;
		}
		if (productId == null || productId.length() == 0 || amount <= 0) {
			return reply(1, "商品或金额无效", null);
		}
		String orderId = "SP" + (100000 + ++lastOrder);
		Map<String, String> order = new HashMap<String, String>(form);
		order.put("order_id", orderId);
		orders.add(order);
		return reply(0, "下单成功", new JSONObject().put("order_id", orderId)
				.put("notify_url", "http://paysdk.example/?ct=pay_360&ac=notify"));
	}

	private String payLog(Map<String, String> form) {
		String type = form.get("type");
		if (type == null || type.length() == 0) {
			return "{\"errno\":1}";
		}
		records.add(new HashMap<String, String>(form));
		return "{\"errno\":0}";
	}

	private String verify(String code) throws IOException, JSONException {
		String type = code == null ? null : readTable("codes.txt").get(code.trim());
		if (type == null) {
			return "{\"errno\":1}";
		}
		if (!usedCodes.add(code.trim())) {
			return "{\"errno\":2}";
		}
		return new JSONObject().put("errno", 0).put("data", new JSONObject().put("type", type)).toString();
	}

	private String qihooUser(String token) throws JSONException {
		String qid = token == null ? null : Matrix.issuedTokens.get(token);
		if (qid == null) {
			return new JSONObject().put("error_code", "4010201").put("error", "access token不可用").toString();
		}
		return new JSONObject().put("id", qid).put("name", "360U" + qid).toString();
	}

	/** {"errno":…,"data":{…,"message":…}}: the callers read data.message whatever the errno. */
	private static String reply(int errno, String message, JSONObject data) throws JSONException {
		JSONObject d = data == null ? new JSONObject() : data;
		d.put("message", message);
		return new JSONObject().put("errno", errno).put("data", d).toString();
	}

	/**
	 * The plain text of the form field "u": AES/CBC over zero-filled blocks, hex-coded. Its key is the
	 * Base64 of MD5(s), either of the raw digest or of the middle 16 of its hex digits; its IV the
	 * first 16 characters of the key's own Base64.
	 */
	private static String decrypt(Map<String, String> form, boolean rawDigest) throws Exception {
		byte[] md5 = MessageDigest.getInstance("MD5").digest(form.get("s").getBytes(StandardCharsets.UTF_8));
		String key;
		if (rawDigest) {
			key = Base64.getEncoder().encodeToString(md5);
		} else {
			StringBuilder hex = new StringBuilder();
			for (byte b : md5) {
				hex.append(String.format("%02x", b));
			}
			key = Base64.getEncoder().encodeToString(hex.substring(8, 24).getBytes(StandardCharsets.UTF_8));
		}
		byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
		byte[] iv = Base64.getEncoder().encodeToString(keyBytes).substring(0, 16).getBytes(StandardCharsets.UTF_8);
		Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(iv));
		String u = form.get("u");
		byte[] data = new byte[u.length() / 2];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) Integer.parseInt(u.substring(2 * i, 2 * i + 2), 16);
		}
		return new String(cipher.doFinal(data), StandardCharsets.UTF_8).replaceAll("\u0000+$", "");
	}

	/** The "key=value" lines of a data file; "#" lines are comments. */
	private static Map<String, String> readTable(String name) throws IOException {
		Map<String, String> table = new HashMap<String, String>();
		for (String line : Files.readAllLines(Paths.get(DIR + name), StandardCharsets.UTF_8)) {
			int eq = line.lastIndexOf('=');
			if (!line.startsWith("#") && eq > 0) {
				table.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
			}
		}
		return table;
	}

	private static Map<String, String> parseForm(String text) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		if (text == null || text.length() == 0) {
			return form;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			form.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
		return form;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		int n;
		while ((n = in.read(chunk)) != -1) {
			buffer.write(chunk, 0, n);
		}
		return buffer.toByteArray();
	}
}
