// Stand-in for the Huawei game platform SDK (com.sdk.commplatform): only the members this project calls.
package com.sdk.commplatform.entry;

/** The result of Commplatform.SearchPayResultInfo for a paid order. */
public class PayResultInfo {
	/** The product id of the paid order. */
	public String goodsId;
}
