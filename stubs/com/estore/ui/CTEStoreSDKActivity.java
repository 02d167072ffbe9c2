// Stand-in for the China Telecom eStore SMS pay SDK's pay screen (com.estore.ui): sets the pay result and finishes.
package com.estore.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Answers at once without showing anything, with the int extra "resultCode": 1 (pay failed) and
 * RESULT_CANCELED, or, when {@link #paid} is set, 0 and RESULT_OK. The caller's "requestId" and
 * "appcode" extras are handed back with it.
 */
public class CTEStoreSDKActivity extends Activity {

	/** "resultCode" of a paid order. */
	private static final int PAY_SUCCESS = 0;
	/** "resultCode" of a failed payment. */
	private static final int PAY_FAILED = 1;

	/** Makes this screen answer success; only tests set this. */
	public static boolean paid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent data = new Intent();
		data.putExtra("resultCode", paid ? PAY_SUCCESS : PAY_FAILED);
		data.putExtra("requestId", getIntent().getStringExtra("requestId"));
		data.putExtra("appcode", getIntent().getStringExtra("appcode"));
		setResult(paid ? RESULT_OK : RESULT_CANCELED, data);
		finish();
	}
}
