/*
 * Plain holder for a 360 order's fields, filled by setters and read back through pairs of getters.
 * Some getters are second names for the same field, so that each reads as the parameter it feeds:
 * qihooUserId is also uid_360, appUserId is also uid, orderId is also app_order_id, and notifyUrl
 * is also notify_uri. No field is checked or converted; unset fields read as null.
 */
package com.billing.sdkplus.entity;

/**
 * One 360 order: what QihooPlus builds before asking the SDK server for an order id
 * (OrderRequester), and what it hands to the 360 pay activity afterwards.
 *
 * The 360 user id is also the "uid_360" of the order request, and the app user id ("3k_" + the
 * 360 id) its "uid". The order id the server answers is the app order id of the 360 payment, and
 * its notify url the payment's notify uri.
 */
public class OrderInfo {
	/**
	 * Read both by getQihooUserId and by getUid360, so setting it once fills both request fields.
	 */
	private String qihooUserId;
	/**
	 * Kept as text, e.g. "600" for 6 yuan, and passed on without parsing.
	 */
	private String amount;
	private String rate;
	private String productName;
	private String productId;
	private String appName;
	private String appUserName;
	/**
	 * Read both by getAppUserId and by getUid. The class itself never builds the "3k_" prefix; it
	 * returns what was set.
	 */
	private String appUserId;
	private String appKey;
	private String appExt1;
	private String appExt2;
	/**
	 * Read both by getOrderId and by getAppOrderId. It stays null until the server's answer has
	 * been set.
	 */
	private String orderId;
	private String orderExtra;
	/**
	 * Written only through setNotifyUrl and read only through getNotifyUri; both names refer to
	 * this one field.
	 */
	private String notifyUrl;

	public String getQihooUserId() {
		return qihooUserId;
	}

	public void setQihooUserId(String qihooUserId) {
		this.qihooUserId = qihooUserId;
	}

	/** The 360 user id, sent as "uid_360" with the order request. */
	public String getUid360() {
		// Returns the same field as getQihooUserId, so the two can never differ.
		return qihooUserId;
	}

	/** Price in fen. */
	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppUserName() {
		return appUserName;
	}

	public void setAppUserName(String appUserName) {
		this.appUserName = appUserName;
	}

	public String getAppUserId() {
		return appUserId;
	}

	public void setAppUserId(String appUserId) {
		this.appUserId = appUserId;
	}

	/** The app user id, sent as "uid" with the order request. */
	public String getUid() {
		return appUserId;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getAppExt1() {
		return appExt1;
	}

	public String getAppExt2() {
		return appExt2;
	}

	/** The order id from the SDK server. */
	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	/** The order id, given to the 360 payment as "app_order_id". */
	public String getAppOrderId() {
		// Returns the same field as getOrderId.
		return orderId;
	}

	public String getOrderExtra() {
		return orderExtra;
	}

	public void setOrderExtra(String orderExtra) {
		this.orderExtra = orderExtra;
	}

	/** The notify url from the SDK server. */
	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	/** The notify url, given to the 360 payment as "notify_uri". */
	public String getNotifyUri() {
		// Returns the field set by setNotifyUrl; the Url/Uri spelling differs but the value is the
		// same.
		return notifyUrl;
	}
}
