// Stand-in for the China Mobile MM billing SDK (mm.purchasesdk): only the members this project calls.
package mm.purchasesdk;

import java.util.HashMap;

/** Receives Purchase's init and billing results as code strings (see Purchase.getReason). */
public interface OnPurchaseListener {
	void onInitFinish(String code);

	void onBillingFinish(String code, HashMap result);

	void onUnsubscribeFinish(String code);

	void onAfterApply();

	void onAfterDownload();

	void onBeforeApply();

	void onBeforeDownload();

	void onQueryFinish(String code, HashMap result);
}
