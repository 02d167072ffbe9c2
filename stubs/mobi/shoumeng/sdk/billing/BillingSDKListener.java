// Stand-in for the Shoumeng (手盟) billing SDK (mobi.shoumeng.sdk.billing): only the members this project calls.
package mobi.shoumeng.sdk.billing;

/** Receives the outcome of BillingSDK.startPay. */
public interface BillingSDKListener {
	void onTransactionError(int code, String message);

	void onTransactionFinished(PaymentMethod paymentMethod, String message, double paymentAmount);
}
