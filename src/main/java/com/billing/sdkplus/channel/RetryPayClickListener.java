package com.billing.sdkplus.channel;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

final class RetryPayClickListener implements View.OnClickListener {
	private Activity activity;
	private String productId;
	private String price;
	private String productName;
	private Dialog dialog;

	RetryPayClickListener(Activity activity, String productId, String price,
                          String productName, Dialog dialog) {
		this.activity = activity;
		this.productId = productId;
		this.price = price;
		this.productName = productName;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// Starts a new DwPay attempt for the same product. The dialog is then dismissed rather
		// than cancelled, so no cancel status is reported.
		TalletecPayChannel.payWithDwPay(activity, productId, price, productName);
		this.dialog.dismiss();
	}
}
