// Stand-in for the AppTache (乐易付) pay SDK's pay screen (com.astep.pay): sets the pay result and finishes.
package com.astep.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Answers at once without showing anything. Unpaid: result code RESULT_CANCELED with
 * "pay_result_id" "0" and a "pay_result_msg"; with {@link AppTache#paid}: result code 100.
 * Both carry the order id that requestPay was given.
 */
public class AppTachePayActivity extends Activity {

	static final String EXTRA_PRICE = "price";
	static final String EXTRA_COUNT = "count";
	static final String EXTRA_NAME = "name";
	static final String EXTRA_PRODUCT_ID = "product_id";
	static final String EXTRA_ORDER_ID = "order_id";

	/** Result code of a paid order. */
	private static final int RESULT_PAID = 100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int resultCode = AppTache.paid ? RESULT_PAID : RESULT_CANCELED;
		Intent data = new Intent();
		data.putExtra(EXTRA_ORDER_ID, getIntent().getStringExtra(EXTRA_ORDER_ID));
		data.putExtra("pay_result_id", String.valueOf(resultCode));
		data.putExtra("pay_result_msg", AppTache.paid ? "paid" : "not paid");
		setResult(resultCode, data);
		finish();
	}
}
