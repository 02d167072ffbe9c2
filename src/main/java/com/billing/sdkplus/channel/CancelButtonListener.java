/*
 * Closes the quick-pay dialog through cancel(), which fires its OnCancelListener so the
 * cancellation is reported.
 */
package com.billing.sdkplus.channel;

import android.app.Dialog;
import android.view.View;

final class CancelButtonListener implements View.OnClickListener {
	CancelButtonListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.cancel();
		dialog.dismiss();
	}

	private Dialog dialog;
}
