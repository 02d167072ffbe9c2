package com.billing.sdkplus.plus;

import android.content.DialogInterface;

/**
 * <p>Title: DialogCancelListener</p>
 * <p>Description: 弹框取消事件 </p>
 */
final class DialogCancelListener implements DialogInterface.OnClickListener {
	// 计费组件实体类
	private BillingPlus billingPlus;

	/**
	 * 构造方法
	 * @param billingPlus 计费组件实体类
	 */
	DialogCancelListener(BillingPlus billingPlus) {
	}

	/**
	 * cancel() fires any cancel listener set on the dialog, so it runs before the dialog closes.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		dialog.dismiss();
	}
}
