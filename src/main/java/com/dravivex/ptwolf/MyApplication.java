/*
 * Loads the billing SDK singleton at process start, before AppActivity initialises it.
 */
package com.dravivex.ptwolf;

import android.app.Application;

import com.billing.sdkplus.plus.BillingPlus;

public class MyApplication extends Application {
	
	@Override
	public void onCreate() {
		super.onCreate();
		BillingPlus.getInstance().load(this);
	}

}
