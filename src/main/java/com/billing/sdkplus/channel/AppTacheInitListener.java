/*
 * Receives AppTache init and update events and only logs them. Init codes map to log lines, and
 * both update hooks log and then return true. No pay result or channel state is touched here.
 */
package com.billing.sdkplus.channel;

import com.astep.pay.IInitListener;
import com.billing.sdkplus.util.Logger;

final class AppTacheInitListener implements IInitListener {
	
    private AppTachePayChannel owner;

    AppTacheInitListener(AppTachePayChannel owner) {
        super();
    }

    @Override
    public final void onInitFinish(int code, String message) {
        // Code 1 is logged as success and code 0 as failure. Any other value falls through to the
        // unknown-error line.
        if (code == 0) {
            Logger.log(AppTachePayChannel.TAG, "初始化失败！");
        } else if (code == 1) {
            Logger.log(AppTachePayChannel.TAG, "初始化成功!");
        } else {
        	Logger.log(AppTachePayChannel.TAG, "未知异常，请联系开发！");
        }
    }

    @Override
    public final boolean onUpdateEnd() {
        Logger.log(AppTachePayChannel.TAG, "onUpdateEnd");
        return true;
    }

    @Override
    public final boolean onUpdateStart() {
    	Logger.log(AppTachePayChannel.TAG, "onUpdateStart");
        return true;
    }
}
