// Stand-in for the Linktech SMS payment SDK (com.linktech.linksmspayment): only the members this project calls.
package com.linktech.linksmspayment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The SDK's pay screen. Sends no SMS: it finishes at once with the int extra "result" 1 (failure)
 * and RESULT_CANCELED, or 0 (success) and RESULT_OK when a test set paid. The request's extras
 * (softcode, goodsubid, costmoney, ...) are handed back in the result intent; a request without a
 * goodsubid fails.
 */
public class LinkSMSMainActivity extends Activity {

	/** only tests set this */
	public static boolean paid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent data = new Intent();
		Bundle request = getIntent().getExtras();
		if (request != null) {
			data.putExtras(request);
		}
		CharSequence goodsubid = request == null ? null : request.getCharSequence("goodsubid");
		boolean ok = paid && goodsubid != null && goodsubid.length() > 0;
		data.putExtra("result", ok ? 0 : 1);
		setResult(ok ? RESULT_OK : RESULT_CANCELED, data);
		finish();
	}
}
