// Stand-in for the Lenovo pay SDK (com.lenovo.paysdk): only the members this project calls.
package com.lenovo.paysdk;

/** Receives the outcome of PaySDKApi.pay. */
public abstract class IPayResultCallback {

	public abstract void onPayResult(ResultBean resultBean);

	/** One payment's outcome: success, or failure with a detail code. */
	public static class ResultBean {
		private final boolean success;
		private final int detailCode;

		ResultBean(boolean success, int detailCode) {
			this.success = success;
			this.detailCode = detailCode;
		}

		public boolean isSuccess() {
			return success;
		}

		public int getDetailCode() {
			return detailCode;
		}
	}
}
