/*
 * Reports a cancelled redemption-code dialog to the VerifyCallback with code "5", an empty message
 * and a null third argument.
 */
package com.billing.sdkplus.plus;

import android.content.DialogInterface;

import com.billing.sdkplus.callback.VerifyCallback;
import com.billing.sdkplus.util.Logger;

/**
 * <p>Title: VerifyCancelListener</p>
 * <p>Description:  兑换码验证取消事件 </p>
 */
final class VerifyCancelListener implements DialogInterface.OnCancelListener {
	private BillingPlus billingPlus;
	private VerifyCallback callback;  // 兑换码验证回调

	/**
	 * 构造方法
	 * @param billingPlus 计费组件实体类
	 * @param callback 兑换码验证回调
	 */
	VerifyCancelListener(BillingPlus billingPlus, VerifyCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		// Runs only when the dialog is cancelled, not on the dismiss that VerifyCodeClickListener
		// performs after a submit.
		Logger.log(BillingPlus.TAG, "取消兑换码验证！");
		this.callback.verifyResult("5", "", null);
	}
}
