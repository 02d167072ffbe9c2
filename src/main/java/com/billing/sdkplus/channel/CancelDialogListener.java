/*
 * Click handler that cancels and then dismisses the dialog it was built with, so a cancel listener
 * on that dialog runs before it closes.
 */
package com.billing.sdkplus.channel;

import android.app.Dialog;
import android.view.View;

/**
 * 点击后取消并关闭对话框
 */
final class CancelDialogListener implements View.OnClickListener {
	private Dialog dialog;

	CancelDialogListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.cancel();
		dialog.dismiss();
	}
}
