/*
 * On click, starts a new DwPay payment through TalletecPayChannel.payWithDwPay with the stored
 * price, prop id and product id. The payment is started before the dialog is dismissed.
 */
package com.billing.sdkplus.channel;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

final class RetryPayClickListener implements View.OnClickListener {
	private Activity activity;
	private String price;
	private String propId;
	private String productId;
	private Dialog dialog;

	RetryPayClickListener(Activity activity, String price, String propId,
                          String productId, Dialog dialog) {
		this.activity = activity;
		this.price = price;
		this.propId = propId;
		this.productId = productId;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		TalletecPayChannel.payWithDwPay(activity, price, propId, productId);
		this.dialog.dismiss();
	}
}
