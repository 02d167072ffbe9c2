/*
 * Makes random identifiers from a random UUID with its four dashes removed, leaving 32 hex
 * characters; nothing is kept between calls.
 */
package com.billing.sdkplus.util;

import java.util.UUID;

/**
 * Random ids: the seed "s" sent with encrypted requests, order ids and password salt.
 */
public class IdGenerator {

	/**
	 * A new random id of 32 lower-case hex characters (a UUID without dashes).
	 */
	public static String generate() {
		return UUID.randomUUID().toString().replace("-", "");
	}

}
