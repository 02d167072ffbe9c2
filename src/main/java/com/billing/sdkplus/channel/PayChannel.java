/*
 * Base for every payment channel and home of shared helpers. Subclasses implement init, pay and
 * exit, while static methods report pay results and build the quick-pay confirmation dialog. That
 * dialog wires the cancel, buy and dialog-cancel listeners, and the shared payMode lets code 17
 * take a second confirmation step.
 */
package com.billing.sdkplus.channel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.billing.sdkplus.callback.DoPayCallback;
import com.billing.sdkplus.preference.PreferenceStore;
import com.billing.sdkplus.report.PayRecordTask;
import com.billing.sdkplus.report.PayReporter;
import com.billing.sdkplus.util.AppConfig;
import com.billing.sdkplus.util.Logger;
import com.google.ads.conversiontracking.AdWordsConversionReporter;

public abstract class PayChannel {
	private static final String TAG = PayChannel.class.getName();

	public abstract void initChannel(Activity activity);
	
	public abstract void pay2(Activity activity, String payCode, String price, DoPayCallback callback);
	
	public abstract void exit2(Context context);
	
	//计费结果上报
	public static void reportPayResult(Activity activity, String result) {
		
		// Order values come from PreferenceStore with "active_type", not from the arguments, so
		// the report reflects whatever was last stored there. gameId, userId and channelCode are
		// used only on success.
		String gameId = PreferenceStore.getPreference(activity, "gameId", "active_type");
		String payCode = PreferenceStore.getPreference(activity, "mPaycode", "active_type");
		String price = PreferenceStore.getPreference(activity, "payPrice", "active_type");
		String userId = PreferenceStore.getPreference(activity, "sdkId", "active_type");
		String channelCode = PreferenceStore.getPreference(activity, "channelCode", "active_type");
		// "0" goes to PayReporter, to a PayRecordTask run with no parameters and, when configured,
		// to conversion tracking. "2" and "1" go only to PayReporter, and any other string reports
		// nothing.
		if ("0".equals(result)) {
			// 成功计费上报
			PayReporter.reportSuccess(activity, payCode, price);
			// 上报到我们这里
			new PayRecordTask("4", gameId, channelCode, payCode, price, "0", userId, "0", activity).execute(new Integer[0]);
			// 谷歌跟踪用函数
			AppConfig config = new AppConfig(activity);
			String conversionId = config.getConversionId();
			String conversionLabel = config.getConversionLabel();
			// Conversion tracking fires only when neither the id nor the label is the empty
			// string.
			if (!("".equals(conversionId)) && !("".equals(conversionLabel))) {
				Logger.debug(TAG, "谷歌转换跟踪付费确认统计");
				AdWordsConversionReporter.reportWithConversionId(activity, conversionId, conversionLabel, "0", true);
			}
		} else if ("2".equals(result)) {
			PayReporter.reportCancel(activity, payCode, price);
		} else if ("1".equals(result)) {
			PayReporter.reportFailure(activity, payCode, price);
		}
		
	}
	
	/**
	 * Works like reportPayResult except on failure: a non-empty detail uses reportFailureDetail,
	 * while null or "" falls back to reportFailure. Detail is ignored for other results.
	 */
	public static void reportPayResultDetail(Activity activity, String result, String detail) {
		
		String gameId = PreferenceStore.getPreference(activity, "gameId", "active_type");
		String payCode = PreferenceStore.getPreference(activity, "mPaycode", "active_type");
		String price = PreferenceStore.getPreference(activity, "payPrice", "active_type");
		String userId = PreferenceStore.getPreference(activity, "sdkId", "active_type");
		String channelCode = PreferenceStore.getPreference(activity, "channelCode", "active_type");
		if ("0".equals(result)) {
			// 成功计费上报
			PayReporter.reportSuccess(activity, payCode, price);
			// 上报到我们这里
			new PayRecordTask("4", gameId, channelCode, payCode, price, "0", userId, "0", activity).execute(new Integer[0]);
			// 谷歌跟踪用函数
			AppConfig config = new AppConfig(activity);
			String conversionId = config.getConversionId();
			String conversionLabel = config.getConversionLabel();
			if (!("".equals(conversionId)) && !("".equals(conversionLabel))) {
				Logger.debug(TAG, "谷歌转换跟踪付费确认统计");
				AdWordsConversionReporter.reportWithConversionId(activity, conversionId, conversionLabel, "0", true);
			}
		} else if ("2".equals(result)) {
			PayReporter.reportCancel(activity, payCode, price);
		} else if ("1".equals(result)) {
			if(detail != null && !"".equals(detail)){
				PayReporter.reportFailureDetail(activity, payCode, price, detail);
			}else {
				PayReporter.reportFailure(activity, payCode, price);
			}
		}
		
	}
	
	// 开启扣费dialog的Activity
	public static void startPayActivity(Activity activity, String paycode, String price, Class<?> clazz) {
		// The target activity receives the pay code and price as the extras "mPaycode" and
		// "payPrice".
		Intent intent = new Intent();
		intent.setClass(activity, clazz);
		intent.putExtra("mPaycode", paycode);
		intent.putExtra("payPrice", price);
		activity.startActivity(intent);
	}

	// 快速支付确认Dialog
	public static void showQuickPayDialog(final Activity activity,
			final String paycode, final String orderId, final String productid,
			final String price, final String channelCode) {
		// Layout and view ids are looked up by name at runtime, so the host app must ship
		// talletec_quick_pay and the talletec_* ids, or inflation and the later view calls fail.
		int cashLayout_id = activity.getResources().getIdentifier(
				"talletec_quick_pay", "layout", activity.getPackageName());
		View cashLayout = LayoutInflater.from(activity).inflate(cashLayout_id,
				null);

		Dialog dialog = new AlertDialog.Builder(activity).create();
		// show() comes before setContentView because AlertDialog installs its own layout when
		// first shown, which would replace content set earlier.
		dialog.show();
		dialog.setContentView(cashLayout);
		dialog.setOnCancelListener(new QuickPayCancelListener(channelCode, activity, price, paycode));
		int title_id = activity.getResources().getIdentifier("talletec_title",
				"id", activity.getPackageName());
		TextView tv_title = (TextView) cashLayout.findViewById(title_id);
		int content_id = activity.getResources().getIdentifier(
				"talletec_content", "id", activity.getPackageName());
		TextView tv_content = (TextView) cashLayout.findViewById(content_id);

		AppConfig config = new AppConfig(activity);


		String payHint = config.getPayHint();
		
		String software = config.getSoftwareType();

		// Code 17 on software type 2 with payMode 2 is the second confirmation and shows a fixed
		// question. Every other case shows the product and the price.
		if (channelCode.equals("17") && software.equals("2") && payMode == 2) {
			tv_title.setText("是否确定购买？");
			tv_content.setText("相关问题请咨询客服: 400-555-0100");
		} else {
			// Price is in hundredths and divided as an int, so "150" shows 1 and "99" shows 0. A
			// non-numeric price throws NumberFormatException.
			tv_title.setText(productid + ",价格" + (Integer.valueOf(price.trim())/100) + "元");
			// A configured pay hint replaces the default notice; null and "" count as unset.
			if (payHint != null && !payHint.equals("")) {
				tv_content.setText(payHint);
			} else {
				tv_content.setText("本次支付运营商代收，支付完成后会收到运营商游戏点数充值短信，此为正常短信。");
			}
		}

		// cancel button
		int btnCancel_id = activity.getResources().getIdentifier(
				"talletec_cancel", "id", activity.getPackageName());
		Button btnCancel = (Button) cashLayout.findViewById(btnCancel_id);
		btnCancel.setOnClickListener(new CancelButtonListener(dialog));

		// buy button
		int btnBuy_id = activity.getResources().getIdentifier("talletec_buy",
				"id", activity.getPackageName());
		Button btnBuy = (Button) cashLayout.findViewById(btnBuy_id);
		btnBuy.setOnClickListener(new BuyButtonListener(channelCode, activity, price, orderId, productid, 
				paycode, software, dialog));
	}

	/**
	 * Shared by all channels and dialogs. It starts at 1 and is set to 2 by BuyButtonListener
	 * before the second confirmation dialog.
	 */
	protected static int payMode = 1; // 1: 首次确认, 2: 二次确认

}
