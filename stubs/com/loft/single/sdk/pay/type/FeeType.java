// Stand-in for the UU pay SDK (com.loft.single.sdk.pay): only the members this project calls.
package com.loft.single.sdk.pay.type;

/** What a payment buys. */
public class FeeType {
	public static final int FEE_TYPE_PROPS = 1;
}
