/*
 * Handles clicks on the buy button of the dialog built in PayChannel.showQuickPayDialog. It routes
 * the purchase to a channel-specific pay call chosen by channel code, then closes the dialog.
 */
package com.billing.sdkplus.channel;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

final class BuyButtonListener implements View.OnClickListener {

	BuyButtonListener(String channelCode, Activity activity, String price, String orderId, String productId,
			String payCode, String software, Dialog dialog) {
		mChannelCode = channelCode;
		mActivity = activity;
		mPrice = price;
		mOrderId = orderId;
		mProductId = productId;
		mPayCode = payCode;
		mSoftware = software;
		mDialog = dialog;
	}
	@Override
	public void onClick(View view) {

		if ("13".equals(mChannelCode)) {
			AppTachePayChannel.requestPay(mActivity, mPrice, mOrderId, mProductId);
		} else if ("9".equals(mChannelCode)) {
			UuChannel.uuPay(mActivity, mPrice, mPayCode, mProductId);
		} else if ("21".equals(mChannelCode)) {
			TalletecPayChannel.payWithDwPay(mActivity, mPrice, mOrderId, mPayCode);
		} else if ("17".equals(mChannelCode)) {
			// 首次点击购买时先弹出二次确认
			if (mSoftware.equals("2") && PayChannel.payMode == 1) {
				PayChannel.payMode = 2;
				PayChannel.showQuickPayDialog(mActivity, mPayCode, mOrderId, mProductId, mPrice, "17");
			} else {
				SysPayChannel.doSysPay(mActivity, mPrice, mProductId);
			}
		}
		// dismiss() is used rather than cancel(), so QuickPayCancelListener does not fire and no
		// cancel result is reported. Unknown codes just close the dialog.
		mDialog.dismiss();
	}

	private String mChannelCode, mPrice, mOrderId, mProductId, mPayCode, mSoftware;
	private Activity mActivity;
	private Dialog mDialog;
}
