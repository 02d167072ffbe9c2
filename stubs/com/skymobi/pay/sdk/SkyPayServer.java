// Stand-in for the Skymobi (斯凯) SMS pay SDK (com.skymobi.pay.sdk): only the members this project calls.
package com.skymobi.pay.sdk;

import android.app.Activity;
import android.os.Handler;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends no SMS. startActivityAndPay answers through the Handler given to init, with a message
 * whose what is MSG_WHAT_RESULT and whose obj is the text
 * "msg_code=100&pay_status=101&order_id=<orderId>&price=<price>" (101: not paid; 102 when a test
 * set paid). It returns 0 once the message is sent (delivered later on the handler's looper), and
 * ERROR_NOT_INITIALIZED or ERROR_BAD_PARAMS, with no message, before init or when the params lack
 * orderId, price or merchantSign.
 */
public class SkyPayServer {

	public static final int MSG_WHAT_RESULT = 1000;
	public static final int MSG_CODE_PAY = 100;
	public static final int PAY_STATUS_FAILED = 101;
	public static final int PAY_STATUS_SUCCESS = 102;
	public static final int ERROR_NOT_INITIALIZED = -1;
	public static final int ERROR_BAD_PARAMS = -2;

	/** only tests set this */
	public static boolean paid;

	private static SkyPayServer instance;

	/** The handler given to init; null before init. */
	public Handler handler;

	/** The params text of the latest startActivityAndPay call. */
	public String lastPayParams;

	private SkyPayServer() {
	}

	public static synchronized SkyPayServer getInstance() {
		if (instance == null) {
			instance = new SkyPayServer();
		}
		return instance;
	}

	public int init(Handler resultHandler) {
		if (resultHandler == null) {
			return ERROR_NOT_INITIALIZED;
		}
		handler = resultHandler;
		return 0;
	}

	/**
	 * The signed fields as key=value pairs joined by '&', ending with merchantSign, an MD5 over the
	 * fields and the merchant password (which is not itself included).
	 */
	public String getSignOrderString(SkyPaySignerInfo info) {
		String fields = "merchantId=" + info.merchantId + "&appId=" + info.appId + "&appName="
				+ info.appName + "&payType=" + info.payType + "&price=" + info.price + "&orderId="
				+ info.orderId;
		return fields + "&merchantSign=" + md5(fields + "&key=" + info.merchantPasswd);
	}

	public int startActivityAndPay(Activity activity, String payParams) {
		lastPayParams = payParams;
		if (handler == null) {
			return ERROR_NOT_INITIALIZED;
		}
		Map<String, String> params = parse(payParams);
		String orderId = params.get("orderId");
		String price = params.get("price");
		if (isEmpty(orderId) || isEmpty(price) || isEmpty(params.get("merchantSign"))) {
			return ERROR_BAD_PARAMS;
		}
		int status = paid ? PAY_STATUS_SUCCESS : PAY_STATUS_FAILED;
		// the reader splits on '&' and '=', so the values must not hold them
		String result = "msg_code=" + MSG_CODE_PAY + "&pay_status=" + status + "&order_id="
				+ orderId.replace("=", "") + "&price=" + price.replace("=", "");
		handler.obtainMessage(MSG_WHAT_RESULT, result).sendToTarget();
		return 0;
	}

	private static Map<String, String> parse(String text) {
		Map<String, String> map = new HashMap<String, String>();
		if (text == null) {
			return map;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				map.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
		return map;
	}

	private static boolean isEmpty(String s) {
		return s == null || s.length() == 0 || "null".equals(s);
	}

	private static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(Integer.toHexString((b & 0xff) | 0x100).substring(1));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
