/*
 * Computes MD5 over a text's UTF-8 bytes, either as the raw 16 bytes or as a 16-character hex
 * text. The hex form is built from the raw digest by zero-padding each byte to two digits and then
 * taking the middle of the 32-digit string.
 */
package com.billing.sdkplus.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests of request seeds and passwords.
 * <p>
 * The AES keys of the SDK server requests are derived from these: Base64Encoder.encode of either
 * result is 24 characters long, a valid AES-192 key for crypto.AesUtil.
 */
public class CipherUtil {

	/**
	 * The raw 16-byte MD5 digest of the text's UTF-8 bytes.
	 */
	public static byte[] digest(String text) {
		// Both checked exceptions are turned into IllegalStateException, since MD5 and UTF-8 are
		// always available.
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			return md.digest(text.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The 16-character MD5 of the text: the middle 16 of the 32 lower-case hex digits
	 * (characters 8 to 23).
	 */
	public static String hash(String text) {
		byte[] bytes = digest(text);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < bytes.length; i++) {
			// Masking with 0xFF treats the byte as unsigned; for example, byte -1 gives "ff"
			// instead of "ffffffff".
			String hex = Integer.toHexString(0xFF & bytes[i]);
			// Bytes below 16 give a single hex digit, so a leading zero keeps every byte at
			// exactly two digits.
			if (hex.length() == 1) {
				sb.append('0');
			}
			sb.append(hex);
		}
		// From the 32 hex digits, characters at indexes 8 to 23 are kept, so the output is always
		// 16 characters.
		return sb.substring(8, 24);
	}

}
