/*
 * Reads the quit dialog's JSON answer and reports "4" when button 0 was pressed or the data cannot
 * be parsed, and "3" for any other button.
 */
package com.billing.sdkplus.plus;

import com.billing.sdkplus.callback.DoQihooSdkCallback;
import com.billing.sdkplus.util.Logger;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import org.json.JSONObject;

/**
 * <p>Title: QihooQuitCallback</p>
 * <p>Description: 360退出回调 </p>
 */
final class QihooQuitCallback implements IDispatcherCallback {
	private QihooPlus qihooPlus;
	private DoQihooSdkCallback callback;

	/**
	 * 构造方法
	 * @param qihooPlus 360计费辅助实例
	 * @param callback
	 */
	QihooQuitCallback(QihooPlus qihooPlus, DoQihooSdkCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onFinished(String data) {
		Logger.log(QihooPlus.TAG, "mQuitCallback, data is " + data);
		boolean parseSuccess = false;
		try {
			JSONObject json = new JSONObject(data);
			// A missing which field defaults to -1 and falls to the default branch, so
			// {"label":"x"} reports "3" while {"which":0} reports "4".
			int resultCode = json.optInt("which", -1);
			String tips = json.optString("label");
			Logger.log(QihooPlus.TAG, "按钮标识：" + resultCode + "，按钮描述:" + tips);
			// Set before the switch, so an exception thrown from the callback inside it does not
			// trigger the second "4" report below.
			parseSuccess = true;
			switch (resultCode) {
			case 0:
				this.callback.doQihooSdkResult("4", "取消退出请求");
				break;
			default:
				this.callback.doQihooSdkResult("3", "退出");
				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!parseSuccess) {
			Logger.log(QihooPlus.TAG, "数据格式异常!");

			this.callback.doQihooSdkResult("4", "取消退出请求");
		}
	}
}
