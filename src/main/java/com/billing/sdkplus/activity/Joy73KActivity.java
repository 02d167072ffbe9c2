/*
 * Runs a Joy7 payment for one purchase. onCreate builds a J7Order from the pay code and price in
 * the intent plus the app configuration, then starts the Joy7 pay flow with a Joy73PayListener to
 * receive the result. onActivityResult passes every activity result to J7GameCenter unchanged.
 */
package com.billing.sdkplus.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.billing.sdkplus.util.AppConfig;

import java.util.UUID;

import mobi.joy7.sdk.J7GameCenter;
import mobi.joy7.sdk.J7Order;

public class Joy73KActivity extends Activity {
	protected static final String TAG = Joy73KActivity.class.getName();
	/**
	 * These are package-private so that Joy73PayListener can pass them to the pay callback.
	 */
	String payCode;
	String payPrice;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		J7GameCenter.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		payCode = getIntent().getStringExtra("mPaycode");
		payPrice = getIntent().getStringExtra("payPrice");

		AppConfig appConfig = new AppConfig(this);

		J7Order order = new J7Order();
		// A random UUID gives each order its own serial.
		order.setSerial(UUID.randomUUID().toString());
		order.setProductId(Integer.valueOf(appConfig.getProductId().trim()));
		// payPrice must be an integer string; surrounding spaces are trimmed, and any other text
		// throws NumberFormatException.
		order.setProductPrice(Integer.valueOf(payPrice.trim()));
		order.setProductName(appConfig.getProductName());
		order.setDescription(appConfig.getChargeCode(payCode));

		J7GameCenter.getInstance().enterPay(this, order, new Joy73PayListener(this), 10004);
	}

}
