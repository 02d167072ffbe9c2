/*
 * Wraps android.util.Base64 for bytes and UTF-8 text, and derives a 16-character IV text from a
 * key. Every encoding uses NO_WRAP, so no output contains line breaks. matches is a thin
 * null-tolerant wrapper around a whole-text regular expression match.
 */
package com.billing.sdkplus.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.util.regex.Pattern;

/**
 * Base64 (standard alphabet, padded, no line breaks) and a small pattern check.
 */
public class Base64Encoder {

	/** Length in bytes of an AES block, and so of the IV that AesUtil builds. */
	private static final int IV_LENGTH = 16;

	public static String encode(byte[] data) {
		// NO_WRAP keeps the output on one line; padding with "=" is still added.
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	/**
	 * Base64 of the text's UTF-8 bytes.
	 */
	public static String encode(String text) {
		return encode(toBytes(text));
	}

	/**
	 * The AES IV that crypto.AesUtil derives from its key: the first 16 characters of the key's
	 * Base64. Any key of at least 10 bytes gives at least 16 Base64 characters; the AES keys used
	 * here have 16 or 24 bytes.
	 */
	public static String encodeString(String key) {
		String encoded = encode(key);
		// A key of 16 bytes gives 24 characters, which are cut to the first 16. A key shorter than
		// 10 bytes gives fewer than 16 characters and is returned uncut.
		if (encoded.length() > IV_LENGTH) {
			encoded = encoded.substring(0, IV_LENGTH);
		}
		return encoded;
	}

	/**
	 * True when the whole text matches the regular expression; false for null text.
	 */
	public static boolean matches(String text, String regex) {
		if (text == null || regex == null) {
			return false;
		}
		// Pattern.matches has to match the entire text, not just a part of it. The regex is
		// compiled on every call.
		return Pattern.matches(regex, text);
	}

	private static byte[] toBytes(String text) {
		try {
			return text.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always supported on Java platforms, so this throw is not expected to
			// happen.
			throw new IllegalStateException(e);
		}
	}

}
