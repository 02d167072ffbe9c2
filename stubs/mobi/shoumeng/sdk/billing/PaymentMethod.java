// Stand-in for the Shoumeng (手盟) billing SDK (mobi.shoumeng.sdk.billing): only the members this project calls.
package mobi.shoumeng.sdk.billing;

/** How a payment was made. */
public enum PaymentMethod {
	SMS
}
