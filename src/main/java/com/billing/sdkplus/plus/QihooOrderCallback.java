package com.billing.sdkplus.plus;

import android.app.Activity;
import android.app.ProgressDialog;

import com.billing.sdkplus.callback.DoQihooSdkCallback;
import com.billing.sdkplus.callback.InfoCallback;
import com.billing.sdkplus.entity.OrderInfo;
import com.billing.sdkplus.util.Logger;

/**
 * <p>Title: QihooOrderCallback</p>
 * <p>Description: 360获取订单回调 </p>
 */
final class QihooOrderCallback implements InfoCallback {
	private ProgressDialog progressDialog; // 进度条
	private Activity activity; // Activity全局实例
	private QihooPlus qihooPlus;
	private OrderInfo orderInfo;
	private DoQihooSdkCallback callback;

	/**
	 * 构造方法
	 * @param qihooPlus 360计费辅助实例
	 * @param progressDialog 进度条
	 * @param orderInfo 订单信息
	 * @param activity Activity全局实例
	 * @param callback
	 */
	QihooOrderCallback(QihooPlus qihooPlus, ProgressDialog progressDialog,
			OrderInfo orderInfo, Activity activity, DoQihooSdkCallback callback) {
		this.qihooPlus = qihooPlus;
		this.progressDialog = progressDialog;
		this.orderInfo = orderInfo;
		this.activity = activity;
		this.callback = callback;
	}

	/**
	 * The progress dialog closes either way. The server's order id and extra are copied into the
	 * caller's orderInfo, which then goes to startPay with the same callback. A null
	 * result ends the flow with "9".
	 */
	@Override
	public final void onResult(OrderInfo info) {
		this.progressDialog.dismiss();
		if (info != null) {
			Logger.log(QihooPlus.TAG, "生成订单成功!");
			this.orderInfo.setOrderId(info.getOrderId());
			this.orderInfo.setOrderExtra(info.getOrderExtra());
			this.qihooPlus.startPay(this.activity, this.orderInfo, this.callback);
		} else {
			Logger.log(QihooPlus.TAG, "生成订单失败!");

			this.callback.doQihooSdkResult("9", "生成订单失败!");
		}
	}
}
