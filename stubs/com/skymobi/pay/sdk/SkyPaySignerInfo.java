// Stand-in for the Skymobi (斯凯) SMS pay SDK (com.skymobi.pay.sdk): only the members this project calls.
package com.skymobi.pay.sdk;

/** The order fields that SkyPayServer.getSignOrderString signs. */
public class SkyPaySignerInfo {
	String merchantPasswd;
	String merchantId;
	String appId;
	String appName;
	String payType;
	String price;
	String orderId;

	public void setMerchantPasswd(String merchantPasswd) {
		this.merchantPasswd = merchantPasswd;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
