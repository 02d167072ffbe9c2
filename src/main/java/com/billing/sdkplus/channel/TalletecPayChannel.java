/*
 * Payment channel on the DwPay SDK. pay2 stores the game's callback in a static field, readable
 * through getCallback. When the configured carrier is "1", it shows a confirmation dialog whose
 * buy button starts payment; any other carrier calls DwPay.doPay at once. The static field is
 * overwritten on each pay2, so only the latest payment's callback is held. Dialog layout and view
 * IDs are looked up by name from the app's resources at runtime.
 */
package com.billing.sdkplus.channel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.billing.sdkplus.callback.DoPayCallback;
import com.billing.sdkplus.util.AppConfig;
import com.jni.game.DwPay;
import com.jni.game.SDKInit;

public class TalletecPayChannel extends PayChannel{
	
	protected static final String TAG = TalletecPayChannel.class.getName();
	/**
	 * Shared by all instances and null until the first pay2 call.
	 */
	private static DoPayCallback pendingCallback;
	
	
	/**
	 *  获取当前支付回调
	 * @return
	 */
	public static DoPayCallback getCallback(){
		// PayResultListener and CancelPayListener are built without a DoPayCallback; this getter
		// exposes the one pay2 stored.
		return pendingCallback;
	}

	/**
	 * 支付方法
	 * @param activity
	 * @param price
	 * @param propId
	 * @param productId
	 */
	public static void payWithDwPay(Activity activity, String price,String propId, String productId){
		// Price and productId go to PayResultListener but the callback does not, so pay2 must set
		// pendingCallback first.
		DwPay.doPay(activity, propId, new PayResultListener(price,productId,activity));
	}
	
	/**
	 * 显示购买确认对话框
	 * @param activity
	 * @param productId
	 * @param propId
	 * @param productName
	 * @param price
	 */
	private static void showConfirmDialog(final Activity activity,final String productId, final String propId, final String productName,  final String price) {
		int layout = activity.getResources().getIdentifier("talletec_quick_pay", "layout", activity.getPackageName());
		// 加载
		View content =  LayoutInflater.from(activity).inflate(layout, null);
		Dialog dialog = new AlertDialog.Builder(activity).create();
		dialog.show();
		// 加载
		dialog.setContentView(content);
		dialog.setOnCancelListener(new CancelPayListener(price, productId, activity));
		// 细节
		TextView dialog_content = (TextView) content.findViewById(activity.getResources().getIdentifier("talletec_content", "id", activity.getPackageName()));
		String confirmMessage;
		int price_yuan = Integer.valueOf(price.trim()) / 100;// price是分为单位，所以这里除以100为元
		confirmMessage = "尊敬的用户，点击确认即同意购买" + productName + "，信息费"
				+ price_yuan + "元，需发送1条短信，" + price_yuan
				+ "元/条（不含通信费）\n客服电话：4001234567。确认购买？";
		dialog_content.setText(confirmMessage);
		// 取消按钮
		Button talletec_cancel_button = (Button) content.findViewById(activity
				.getResources().getIdentifier("talletec_cancel", "id",
						activity.getPackageName()));
		talletec_cancel_button.setOnClickListener(new CancelDialogListener(dialog));
		// 购买按钮
		Button talletec_buy_button = (Button) content.findViewById(activity.getResources().getIdentifier("talletec_buy", "id", activity.getPackageName()));
		talletec_buy_button.setOnClickListener(new RetryPayClickListener(activity, price, propId, productId, dialog));
	}

	@Override
	public void initChannel(Activity activity) {
		SDKInit.initSdk(activity);

	}

	@Override
	public void pay2(Activity activity, String productId, String price, DoPayCallback callback) {
		// Stored before either branch, so it is set before the dialog appears or DwPay starts.
		TalletecPayChannel.pendingCallback = callback;
		// 用productId取产品名和道具id
		AppConfig config = new AppConfig(activity);
		String carrier = config.getCarrier();
		String propId = config.getPropId(productId);
		String productName = config.getProductName(productId);
		// Carrier "1" gets a confirmation dialog first; every other value pays immediately.
		if(carrier.equals("1")){
			// getIdentifier returns 0 when no layout named talletec_quick_pay is packaged, and
			// inflating 0 then fails.
			int layout = activity.getResources().getIdentifier("talletec_quick_pay", "layout", activity.getPackageName());
			// 加载
			View content =  LayoutInflater.from(activity).inflate(layout, null);
			Dialog dialog = new AlertDialog.Builder(activity).create();
			// show() comes before setContentView because an AlertDialog installs its own layout on
			// first show, replacing any content set earlier.
			dialog.show();
			// 加载
			dialog.setContentView(content);
			// Cancelling the dialog by back press goes to CancelPayListener, which gets price,
			// productId and the activity.
			dialog.setOnCancelListener(new CancelPayListener(price, productId, activity));
			// 细节
			TextView dialog_content = (TextView) content.findViewById(activity.getResources().getIdentifier("talletec_content", "id", activity.getPackageName()));
			String confirmMessage;
			// The price is in cents, and integer division gives whole units, e.g. "600" shows 6. A
			// non-numeric price throws before the buttons are wired.
			int price_yuan = Integer.valueOf(price.trim()) / 100;// price是分为单位，所以这里除以100为元
			confirmMessage = "尊敬的用户，点击确认即同意购买" + productName + "，信息费"
					+ price_yuan + "元，需发送1条短信，" + price_yuan
					+ "元/条（不含通信费）\n客服电话：4001234567。确认购买？";
			dialog_content.setText(confirmMessage);
			// 取消按钮
			Button talletec_cancel_button = (Button) content.findViewById(activity
					.getResources().getIdentifier("talletec_cancel", "id",
							activity.getPackageName()));
			talletec_cancel_button.setOnClickListener(new CancelDialogListener(dialog));
			// 购买按钮
			Button talletec_buy_button = (Button) content.findViewById(activity.getResources().getIdentifier("talletec_buy", "id", activity.getPackageName()));
			// The buy listener receives everything payWithDwPay needs, plus the dialog.
			talletec_buy_button.setOnClickListener(new RetryPayClickListener(activity, price, propId, productId, dialog));
		}else{
			// 不弹确认框，直接支付
			payWithDwPay(activity,price,propId,productId);
		}
		
	}

	@Override
	public void exit2(Context context) {
		
	}


}
