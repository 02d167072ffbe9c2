/*
 * Turns MM purchase SDK callbacks into messages on the PayMessageHandler given at construction, so
 * the results are handled on whatever thread that handler runs. Only the init and billing
 * callbacks send messages; the others are empty.
 */
package com.billing.sdkplus.channel;

import android.os.Message;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

/**
 * MM SDK订购回调类
 * 
 */
class MmPurchaseListener implements OnPurchaseListener {

	private PayMessageHandler handler;

	private static final String noValue = null;

	static {
		MmPurchaseListener.class.getName();
	}

	public MmPurchaseListener(PayMessageHandler purchaseHandler) {
		handler = purchaseHandler;
	}

	/**
	 * 初始化完成回调
	 * 
	 * @param code
	 */
	@Override
	public void onInitFinish(String code) {
		// Purchase.getReason turns the init result code into readable text, which is sent as a log
		// message.
		Message message = handler.obtainMessage(PayMessageHandler.MSG_LOG);
		message.obj = "初始化结果：" + Purchase.getReason(code);
		message.sendToTarget();
	}

	/**
	 * 订购结果回调
	 * 1、1030000、1020000、1090003 且返回参数不为空——支付成功
	 * 2、1030008——等待
	 * 3、其它——支付失败
	 * 
	 * @param code
	 */
	@Override
	public void onBillingFinish(String code, HashMap result) {
		// A success code with a null result map is reported as MSG_FAILURE carrying the code.
		// 1030008 becomes MSG_CANCEL. Any other code, including null, becomes MSG_FAILURE with the
		// code as obj.
		if ("1030000".equalsIgnoreCase(code) 
				|| "1020000".equalsIgnoreCase(code) 
				|| "1090003".equalsIgnoreCase(code)) {
			if (result != null) {
				Message message = handler.obtainMessage(PayMessageHandler.MSG_SUCCESS);
				message.sendToTarget();
			} else {
				Message message = handler.obtainMessage(PayMessageHandler.MSG_FAILURE);
				message.obj = code;
				message.sendToTarget();
			}
		} else if ("1030008".equals(code)) {
			Message message = handler.obtainMessage(PayMessageHandler.MSG_CANCEL);
			message.sendToTarget();
		} else {
			Message message = handler.obtainMessage(PayMessageHandler.MSG_FAILURE);
			message.obj = code;
			message.sendToTarget();
		}
	}

	/**
	 * 退订回调
	 * 
	 * @param code
	 *            返回码
	 */
	@Override
	public void onUnsubscribeFinish(String code) {
	}

	@Override
	public void onAfterApply() {
	}

	@Override
	public void onAfterDownload() {
	}

	@Override
	public void onBeforeApply() {
	}

	@Override
	public void onBeforeDownload() {
	}

	@Override
	public void onQueryFinish(String code, HashMap result) {
	}
}
