/*
 * Logs the UC pay SDK's callback results. An error is logged as an init failure, response type 100
 * as init success, and type 101 as a confirmed earlier order, whose response message is set to 00.
 * Other types are ignored.
 */
package com.billing.sdkplus.channel;

import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;

import com.billing.sdkplus.util.Logger;

final class UcCallbackListener implements SDKCallbackListener {
	
	private UcChannel channel;

	UcCallbackListener(final UcChannel channel) {
		super();
	}

	@Override
	public void onErrorResponse(SDKError error) {
		Logger.log(UcChannel.TAG,"支付初始化失败!");
	}

	@Override
	public void onSuccessful(int code, Response response) {
		if (response.getType() == 100) {
			Logger.log(UcChannel.TAG,"支付初始化成功!");
		} else if (response.getType() == 101) {
			response.setMessage("00");
			Logger.log(UcChannel.TAG,"历史订单确认成功!");
		}
	}
}
