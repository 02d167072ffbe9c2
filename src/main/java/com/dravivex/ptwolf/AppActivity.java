/*
 * Hosts the game engine activity and connects it to a billing SDK and an analytics SDK. onCreate
 * stores the instance in a static field that every static entry point reads, so those need
 * onCreate to have run first. Payment and redemption-code requests are posted to the UI thread,
 * and their outcomes reach native code through buyOrderCallback and verfyCodeCallback. Lifecycle
 * events are forwarded to both SDKs, and the back key asks for confirmation before ending the
 * process.
 */
package com.dravivex.ptwolf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.billing.sdkplus.callback.DoPayCallback;
import com.billing.sdkplus.callback.VerifyCallback;
import com.billing.sdkplus.plus.BillingPlus;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
	/**
	 * Written only in onCreate and never cleared in onDestroy, so it keeps the last activity
	 * created.
	 */
	public static AppActivity appActivityInstance;
	public String payCode;
	public String eventId;
	public String eventParams;
	public String nativeLibraryPath;
	/**
	 * getSoundMask returns it; nothing here changes it from 1.
	 */
	public int soundMask = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appActivityInstance = this;
		// MyApplication.onCreate has already called load on this singleton, since the Application
		// is created before any activity.
		BillingPlus.getInstance().init(this, true);
		//开启应用调试模式，配合LogCat和Intent输出
		UMGameAgent.setDebugMode(true);
		//手动触发App的onCreate事件，放在SDK Activity中
		UMGameAgent.init(appActivityInstance);
		ApplicationInfo ai = null;  
        try 
        {  
            ai = getPackageManager().getApplicationInfo(getPackageName(),   PackageManager.GET_META_DATA);
        }
        catch (Exception e) 
        {  
            e.printStackTrace();  
        }
         
        // Absolute path of the engine's shared library within the app's native library directory,
        // served by getNativeLibraryPath.
        nativeLibraryPath = ai.nativeLibraryDir + "/libcocos2dcpp.so";
	}
	
	public static String getNativeLibraryPath()
	{
		return appActivityInstance.nativeLibraryPath;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// SDK
		BillingPlus.getInstance().onResume(this);
		// U8
		UMGameAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// SDK
		BillingPlus.getInstance().onPause(this);
		// U8
		UMGameAgent.onPause(this);
	}
	
	static public void buyOrder(final String _payCode)
	{
		// The task pays for the argument; a later call made before it runs does not replace it.
		appActivityInstance.payCode = _payCode;
		// Posting to the UI thread lets buyOrder return at once; the outcome arrives later through
		// buyOrderCallback, and only on success.
		appActivityInstance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				appActivityInstance.payOrder(_payCode);
			}
		});	
	}
	
	static public int getSoundMask()
	{
		return appActivityInstance.soundMask;
	}
	
	static public void viewMoreGames()
	{

	}

	static public Context getActivityInstance()
	{
		return appActivityInstance;
	}

	static public void verifyCode()
	{
		// Same hand-off as buyOrder; results come back through verfyCodeCallback.
		appActivityInstance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				appActivityInstance.verify();
			}
		});
	}
	
	static public void staticsEvents(final String _eventId, final String _eventParams) {
		// Same pattern as payCode: the task sends the arguments, not these fields.
		appActivityInstance.eventId = _eventId;
		appActivityInstance.eventParams = _eventParams;
		appActivityInstance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				BillingPlus.getInstance().staticsExtrasEvents(appActivityInstance, _eventId, _eventParams);
			}
		});
	}
	
	public void payOrder(final String payCode)
	{
		BillingPlus.getInstance().doPay(this, payCode, new DoPayCallback() {
			@Override
			public void doPayResult(String status, String price, String payCode) {
				System.out.println("status=" + status);
				System.out.println("price=" + price);
				System.out.println("payCode=" + payCode);
				// Only status "0" counts as success; any other value, including an unknown one,
				// takes the failure branch. The native callback runs before the price is parsed
				// and reported to analytics.
				if (status.equals("0")) {
					//SDK计费成功的后续处理 
					/**
					 * 应用根据不同的计费代码payCode对用户进行不同的相应
					 * 
					 * */
					Toast.makeText(AppActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
					buyOrderCallback(payCode);
					//U8数据回传
					UMGameAgent.pay(Integer.parseInt(price), payCode, 1, 0.0, 22);
				} else {
					/**
					 * SDK返回的支付failed
					 * 
					 * */
					Toast.makeText(AppActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	public void verify() {
		BillingPlus.getInstance().verify(this, new VerifyCallback() {
			@Override
			public void verifyResult(String status, String verifyCode, String verifyType) {
				// Maps verification types "8", "9" and "10" to code classes 1, 2 and 3 for native
				// code, e.g. type "9" calls verfyCodeCallback(2). Type "7" only shows a toast, and
				// statuses or types not listed produce no reaction.
				if (status.equals("3")) {
					//验证成功
					if (verifyType.equals("8")) {
						//第一类兑换码
						Toast.makeText(AppActivity.this, "验证通过！第一类兑换码！", Toast.LENGTH_LONG).show();
						verfyCodeCallback(1);
					} else if (verifyType.equals("9")) {
						//第二类兑换码
						Toast.makeText(AppActivity.this, "验证通过！第二类兑换码！", Toast.LENGTH_LONG).show();
						verfyCodeCallback(2);
					} else if (verifyType.equals("10")) {
						//第三类兑换码
						Toast.makeText(AppActivity.this, "验证通过！第三类兑换码！", Toast.LENGTH_LONG).show();
						verfyCodeCallback(3);
					} else if (verifyType.equals("7")) {
						//道具兑换码
						Toast.makeText(AppActivity.this, "验证通过! " + verifyCode + " 所对应道具兑换码!", Toast.LENGTH_LONG).show();
					}
				} else if (status.equals("6")) {
					//兑换码已使用
					Toast.makeText(AppActivity.this, "验证不通过！该兑换码已使用过！", Toast.LENGTH_LONG).show();
				} else if (status.equals("4")) {
					//兑换码错误
					Toast.makeText(AppActivity.this, "验证不通过！兑换码错误！", Toast.LENGTH_LONG).show();
				} else if (status.equals("5")) {
					//取消验证
					Toast.makeText(AppActivity.this, "取消验证！", Toast.LENGTH_LONG).show();
				}
			}
		});
	}
	
	//buyOrder
	private static native void buyOrderCallback(String payCode);
	//verifyCode
	private static native void verfyCodeCallback(int codeClass);
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the billing SDK when the activity is destroyed, paired with the init in
		// onCreate.
		BillingPlus.getInstance().exit(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Only a back-key press is consumed and turned into the exit dialog; every other key goes
		// to the engine activity's default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			confirmExit();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
	
	private void confirmExit() {
		AlertDialog.Builder confirmDialog = new AlertDialog.Builder(AppActivity.this);
		confirmDialog.setTitle("退出");
		confirmDialog.setMessage("你确定要退出《狼人格斗：杀破狼》?");
		confirmDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				//退出游戏设置U8
				MobclickAgent.onKillProcess(AppActivity.this);
				AppActivity.this.finish();
				// System.exit(0) ends the whole process after finish, so the analytics session is
				// closed first by onKillProcess.
				System.exit(0);
			}
		});
		// The empty listener only lets the dialog close and the game continue.
		confirmDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		});
		confirmDialog.show();
	}
	
}
