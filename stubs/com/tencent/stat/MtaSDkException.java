// Stand-in for the Tencent MTA analytics SDK (com.tencent.stat): only the members this project calls.
package com.tencent.stat;

/**
 * Thrown by StatService.startStatService when the analytics cannot start.
 */
public class MtaSDkException extends Exception {

	private static final long serialVersionUID = 1L;

	public MtaSDkException(String message) {
		super(message);
	}
}
