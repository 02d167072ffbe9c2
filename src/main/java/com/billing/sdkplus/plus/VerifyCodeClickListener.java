/*
 * Handles the confirm button of the redemption-code dialog: it reads the entered text, hands it to
 * VerifyManager with the caller's VerifyCallback, and closes the dialog.
 */
package com.billing.sdkplus.plus;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;

import com.billing.sdkplus.callback.VerifyCallback;
import com.billing.sdkplus.util.Logger;
import com.billing.sdkplus.verify.VerifyManager;

/**
 * <p>Title: VerifyCodeClickListener</p>
 * <p>Description: 兑换码验证事件 </p>
 */
final class VerifyCodeClickListener implements DialogInterface.OnClickListener {
	private Activity activity;  // Activity全局实例
	private BillingPlus billingPlus;
	private EditText codeInput;  // 存储兑换码输入内容的框体的实例
	private VerifyCallback callback;  // 兑换码验证回调

	/**
	 * 构造方法
	 * @param billingPlus 计费组件实体类
	 * @param codeInput 存储兑换码输入内容的框体的实例
	 * @param activity Activity全局实例
	 * @param callback 兑换码验证回调
	 */
	VerifyCodeClickListener(BillingPlus billingPlus, EditText codeInput, Activity activity,
			VerifyCallback callback) {
		this.codeInput = codeInput;
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Read at click time, so the code is whatever the field holds now; an empty field is
		// passed on as an empty string.
		String code = this.codeInput.getText().toString();
		Logger.log(BillingPlus.TAG, "开始兑换码验证！待验证的兑换码为：" + code);
		VerifyManager.getInstance().verify(this.activity, code, this.callback);
		// Uses dismiss rather than cancel, so a VerifyCancelListener set on the dialog does not
		// also report "5".
		dialog.dismiss();
	}
}
