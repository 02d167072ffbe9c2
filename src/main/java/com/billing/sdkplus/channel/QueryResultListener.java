/*
 * Handles one Commplatform pay-result query for one stored order and maps it to a CheckPayCallback
 * result: "21" with the goods id on success, and "22" with an empty string otherwise. It also
 * decides whether the order stays in OrderStore, so a later checkPendingOrders call queries only
 * the orders kept here.
 */
package com.billing.sdkplus.channel;

import android.content.Context;

import com.billing.sdkplus.callback.CheckPayCallback;
import com.billing.sdkplus.database.OrderStore;
import com.billing.sdkplus.util.Logger;
import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.entry.BuyInfo;
import com.sdk.commplatform.entry.PayResultInfo;

final class QueryResultListener extends CallbackListener<PayResultInfo> {
	private HuaweiPayChannel owner;

	private Context context;

	private BuyInfo buyInfo;

	private CheckPayCallback checkCallback;

	QueryResultListener(HuaweiPayChannel owner, Context context,
                        BuyInfo buyInfo, CheckPayCallback goodsResultCallback) {
		this.context = context;
		this.buyInfo = buyInfo;
		this.checkCallback = goodsResultCallback;
	}

	/**
	 * Success and the codes -19032, -18003 and -10 delete the order by its serial; -4004 and any
	 * unlisted code leave it stored, so the next check queries it again.
	 */
	private void handleResult(int resultCode, PayResultInfo payResultInfo) {
		if (resultCode == 0) {
			Logger.log(HuaweiPayChannel.TAG19, "check COM_PLATFORM_SUCCESS");
			OrderStore.deleteOrder(context, buyInfo.getSerial());
			// payResultInfo is read only in this success branch.
			checkCallback.checkPayResult("21",
					payResultInfo.goodsId);
		} else if (resultCode == -19032) {
			Logger.log(HuaweiPayChannel.TAG19, "check COM_PLATFORM_ERROR_UNEXIST_ORDER");
			OrderStore.deleteOrder(context, buyInfo.getSerial());
			checkCallback.checkPayResult("22",
					"");
		} else if (resultCode == -18003) {
			Logger.log(HuaweiPayChannel.TAG19, "check COM_PLATFORM_ERROR_PAY_FAILURE");
			OrderStore.deleteOrder(context, buyInfo.getSerial());
			checkCallback.checkPayResult("22",
					"");
		} else if (resultCode == -10) {
			Logger.log(HuaweiPayChannel.TAG19, "check COM_PLATFORM_ERROR_SERVER_RETURN_ERROR");
			OrderStore.deleteOrder(context, buyInfo.getSerial());
			checkCallback.checkPayResult("22",
					"");
		} else if (resultCode == -4004) {
			Logger.log(HuaweiPayChannel.TAG19, "check COM_PLATFORM_ERROR_PAY_REQUEST_SUBMITTED");
			checkCallback.checkPayResult("22",
					"");
		} else {
			Logger.log(HuaweiPayChannel.TAG19, "check OTHER_ERROR");
			checkCallback.checkPayResult("22",
					"");
		}
	}

	@Override
	public void callback(int resultCode, Object obj) {
		PayResultInfo payResultInfo = null;
		// A null obj casts to null without error; it is dereferenced only when resultCode is 0.
		payResultInfo = (PayResultInfo) obj;
		handleResult(resultCode, payResultInfo);
	}
}
