/*
 * Builds, shows and returns a modal, indeterminate progress dialog, so the caller that opened it
 * is the one that must dismiss it.
 */
package com.billing.sdkplus.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Dialogs shown while the SDK waits for its server.
 */
public class DialogUtil {

	/**
	 * Shows a spinning progress dialog that the user cannot dismiss; the caller dismisses it when
	 * the answer arrives. Must run on the UI thread.
	 */
	public static ProgressDialog showProgressDialog(Context context, String title, String message) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setIndeterminate(true);
		dialog.setCancelable(false);
		dialog.show();
		return dialog;
	}

}
