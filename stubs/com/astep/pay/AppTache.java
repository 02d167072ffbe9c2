// Stand-in for the AppTache (乐易付) pay SDK (com.astep.pay): only the members this project calls.
package com.astep.pay;

import android.app.Activity;
import android.content.Intent;

public class AppTache {

	/** onInitFinish code for a finished init. */
	private static final int INIT_OK = 1;

	/** Makes the pay screen answer success; only tests set this. */
	public static boolean paid;

	/** Set by init. */
	public static boolean initialized;

	public static void init(Activity activity, IInitListener listener) {
		initialized = true;
		listener.onInitFinish(INIT_OK, "init ok");
	}

	/**
	 * Starts {@link AppTachePayActivity} for result with the given request code; its result
	 * reaches the activity's onActivityResult.
	 */
	public static void requestPay(Activity activity, boolean showUi, int price, int count,
			String name, String productId, String orderId, int requestCode) {
		Intent intent = new Intent(activity, AppTachePayActivity.class);
		intent.putExtra(AppTachePayActivity.EXTRA_PRICE, price);
		intent.putExtra(AppTachePayActivity.EXTRA_COUNT, count);
		intent.putExtra(AppTachePayActivity.EXTRA_NAME, name);
		intent.putExtra(AppTachePayActivity.EXTRA_PRODUCT_ID, productId);
		intent.putExtra(AppTachePayActivity.EXTRA_ORDER_ID, orderId);
		activity.startActivityForResult(intent, requestCode);
	}
}
