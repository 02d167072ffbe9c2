/*
 * Sends form POSTs and GETs through HttpURLConnection and returns the reply body as UTF-8 text.
 * post encodes the map with encodeForm. Both post and get then go through execute, which first
 * passes the URL through resolveUrl so the "sdkplus.server" system property can redirect it.
 * execute writes any body, turns a non-2xx status into an IOException and reads the whole reply
 * with readAll. getErrno only parses text that was already fetched. No state is kept: the property
 * is read again on every request, so a change to it takes effect on the next call.
 */
package com.billing.sdkplus.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plain HTTP over HttpURLConnection: a form POST, a GET, and the reader of the "errno" code that
 * the SDK servers put at the top of each JSON reply.
 *
 * When the system property "sdkplus.server" is set (e.g. "http://127.0.0.1:34567"), every request
 * goes to that server instead: the scheme, host and port of the URL are replaced by it, the path
 * and the query stay. Unset, the URLs are used as written.
 */
public class HttpClient {
	private static final String TAG = HttpClient.class.getName();

	/** System property naming the server that replaces the host of every request. */
	private static final String SERVER_PROPERTY = "sdkplus.server";

	/**
	 * Both timeouts are in milliseconds. A connect or a read that stalls for more than 10 s ends
	 * in an IOException, which callers treat like any other failed request.
	 */
	private static final int CONNECT_TIMEOUT = 10000;
	private static final int READ_TIMEOUT = 10000;
	private static final String CHARSET = "UTF-8";

	/**
	 * POSTs the parameters as a url-encoded form and returns the response body. A null value is
	 * sent as an empty string.
	 *
	 * @param url the endpoint
	 * @param params form fields, may be null
	 * @param unused the SDK's callers pass null here; nothing reads it
	 * @return the response body
	 * @throws IOException when the request fails or the server does not answer 2xx
	 */
	public static String post(String url, Map<String, Object> params, Object unused)
			throws IOException {
		byte[] body = encodeForm(params).getBytes(CHARSET);
		return execute("POST", url, body);
	}

	/**
	 * GETs the URL and returns the response body.
	 *
	 * @param url the endpoint, query included
	 * @return the response body
	 * @throws IOException when the request fails or the server does not answer 2xx
	 */
	public static String get(String url) throws IOException {
		return execute("GET", url, null);
	}

	/**
	 * Reads the "errno" field of a JSON reply as a string ("0" means success).
	 *
	 * @param json the response body
	 * @return the code, a number given as text
	 * @throws JSONException when the body is no JSON object or has no "errno"
	 */
	public static String getErrno(String json) throws JSONException {
		JSONObject object = new JSONObject(json);
		// Android's org.json gives a numeric value back as its text here, so {"errno":0} yields
		// "0", the string that callers compare with.
		return object.getString("errno");
	}

	/**
	 * The URL the request really goes to: unchanged, or with scheme, host and port taken from
	 * the "sdkplus.server" property.
	 */
	private static String resolveUrl(String url) {
		String server = System.getProperty(SERVER_PROPERTY);
		// A blank property counts as unset, so setting it to "" or to spaces brings back the URLs
		// as written.
		if (server == null || server.trim().length() == 0) {
			return url;
		}
		server = server.trim();
		while (server.endsWith("/")) {
			server = server.substring(0, server.length() - 1);
		}
		try {
			// getFile() is the path together with the query
			String file = new URL(url).getFile();
			if (file == null || file.length() == 0) {
				file = "/";
			} else if (!file.startsWith("/")) {
				file = "/" + file;
			}
			return server + file;
		} catch (MalformedURLException e) {
			Logger.debug(TAG, "URL无法解析,按原样请求!");
			// The unparsable URL goes on unchanged, so new URL(target) in execute throws
			// MalformedURLException, which is an IOException, to the caller.
			return url;
		}
	}

	private static String encodeForm(Map<String, Object> params) throws IOException {
		StringBuilder sb = new StringBuilder();
		// Null params give an empty body, so the POST still goes out, with a Content-Length of 0.
		if (params == null) {
			return "";
		}
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			// Entries with a null key are dropped, since URLEncoder.encode cannot encode a null
			// key.
			if (entry.getKey() == null) {
				continue;
			}
			Object value = entry.getValue();
			// Every pair after the first is preceded by '&'. For example, {a=1, b=null} encodes as
			// "a=1&b=", in the order the map iterates.
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(entry.getKey(), CHARSET));
			sb.append('=');
			sb.append(URLEncoder.encode(value == null ? "" : String.valueOf(value), CHARSET));
		}
		return sb.toString();
	}

	private static String execute(String method, String url, byte[] body) throws IOException {
		String target = resolveUrl(url);
		HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
		try {
			conn.setRequestMethod(method);
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setUseCaches(false);
			conn.setDoInput(true);
			if (body != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded; charset=" + CHARSET);
				// Fixed-length streaming sends Content-Length up front instead of buffering the
				// body, and exactly body.length bytes must then be written.
				conn.setFixedLengthStreamingMode(body.length);
				OutputStream out = conn.getOutputStream();
				try {
					out.write(body);
					out.flush();
				} finally {
					out.close();
				}
			}
			// getResponseCode sends the request and waits for the status. For a 4xx or 5xx status,
			// getInputStream would throw, so the status is checked first to raise a message that
			// names the status and path.
			int status = conn.getResponseCode();
			if (status < 200 || status >= 300) {
				// the query is left out, it may carry a token
				throw new IOException("HTTP " + status + " from " + method + " " + conn.getURL().getPath());
			}
			InputStream in = conn.getInputStream();
			try {
				return readAll(in);
			} finally {
				in.close();
			}
		} finally {
			// disconnect in finally releases the connection on every path, including the status
			// error thrown above.
			conn.disconnect();
		}
	}

	private static String readAll(InputStream in) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		int n;
		// read returns -1 only at end of stream. The bytes are gathered and decoded once, so a
		// multi-byte UTF-8 character split across two chunks still decodes correctly.
		while ((n = in.read(chunk)) != -1) {
			buffer.write(chunk, 0, n);
		}
		return new String(buffer.toByteArray(), CHARSET);
	}
}
