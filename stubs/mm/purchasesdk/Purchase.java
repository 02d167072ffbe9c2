// Stand-in for the China Mobile MM billing SDK (mm.purchasesdk): only the members this project calls.
package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;
import java.util.UUID;

/**
 * Charges nothing. init answers onInitFinish(INIT_OK), or INIT_FAILED when setAppInfo gave no app
 * id. order answers onBillingFinish at once on the caller's thread: NOT_PAID with a null map, or
 * NOT_INITIALIZED before init, or BILLING_OK with a map of "OrderId", "Paycode" and "Count" when a
 * test set paid. setAppInfo and order throw IllegalArgumentException for empty values.
 */
public class Purchase {

	public static final String INIT_OK = "100";
	public static final String INIT_FAILED = "101";
	public static final String BILLING_OK = "1030000";
	public static final String NOT_PAID = "1030001";
	public static final String NOT_INITIALIZED = "1030002";

	/** only tests set this */
	public static boolean paid;

	/** The pay code and count of the latest order call. */
	public static String lastPayCode;
	public static int lastCount;

	private static Purchase instance;

	/** The app id setAppInfo was given. */
	public String appId;

	private String appKey;

	private int priority;

	/** Set when init succeeded. */
	public boolean initialized;

	private Purchase() {
	}

	public static synchronized Purchase getInstance() {
		if (instance == null) {
			instance = new Purchase();
		}
		return instance;
	}

	public static String getReason(String code) {
		if (INIT_OK.equals(code)) {
			return "初始化成功";
		} else if (INIT_FAILED.equals(code)) {
			return "初始化失败：缺少应用信息";
		} else if (BILLING_OK.equals(code)) {
			return "订购成功";
		} else if (NOT_PAID.equals(code)) {
			return "订购失败：未付费";
		} else if (NOT_INITIALIZED.equals(code)) {
			return "订购失败：未初始化";
		}
		return "未知结果：" + code;
	}

	public void setAppInfo(String appId, String appKey, int priority) {
		if (appId == null || appId.length() == 0 || appKey == null || appKey.length() == 0) {
			throw new IllegalArgumentException("app id and app key must be given");
		}
		this.appId = appId;
		this.appKey = appKey;
		this.priority = priority;
	}

	public void init(Context context, OnPurchaseListener listener) {
		initialized = appId != null;
		listener.onInitFinish(initialized ? INIT_OK : INIT_FAILED);
	}

	public void order(Context context, String payCode, int count, String tradeId, boolean showUi,
			OnPurchaseListener listener) {
		lastPayCode = payCode;
		lastCount = count;
		if (payCode == null || payCode.length() == 0 || count < 1) {
			throw new IllegalArgumentException("pay code and a count of at least 1 must be given");
		}
		if (!initialized) {
			listener.onBillingFinish(NOT_INITIALIZED, null);
		} else if (paid) {
			HashMap<String, String> result = new HashMap<String, String>();
			result.put("OrderId", UUID.randomUUID().toString().replace("-", ""));
			result.put("Paycode", payCode);
			result.put("Count", String.valueOf(count));
			listener.onBillingFinish(BILLING_OK, result);
		} else {
			listener.onBillingFinish(NOT_PAID, null);
		}
	}
}
