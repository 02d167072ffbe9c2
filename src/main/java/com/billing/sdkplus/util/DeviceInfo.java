/*
 * Reads network state, SIM operator, phone ids and app version through Android system services.
 * Each value is read fresh on every call and nothing is cached. Failures and missing permissions
 * give "" or false rather than exceptions. getCarrierType maps the operator code from getOperator
 * onto the four carrier constants, and several methods are alternative names for the same lookup.
 */
package com.billing.sdkplus.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Network state, SIM carrier, device ids and app version.
 * <p>
 * Carrier types: "1" China Mobile, "2" China Unicom, "3" China Telecom, "4" no SIM or another
 * carrier. Ids that cannot be read (no permission, no SIM) come back as "".
 */
public class DeviceInfo {

	private static final String TAG = DeviceInfo.class.getName();

	/**
	 * Returned as text because callers send them directly as request parameters.
	 */
	public static final String CARRIER_MOBILE = "1";
	public static final String CARRIER_UNICOM = "2";
	public static final String CARRIER_TELECOM = "3";
	public static final String CARRIER_NONE = "4";

	/**
	 * True when there is an active network and it is connected.
	 */
	public static boolean isNetworkAvailable(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// With no connectivity service available, the network is reported as unavailable.
			if (cm == null) {
				return false;
			}
			NetworkInfo info = cm.getActiveNetworkInfo();
			// An active network that is still connecting counts as unavailable.
			return info != null && info.isConnected();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.debug(TAG, "获取网络状态失败！");
			return false;
		}
	}

	/**
	 * Same as isNetworkAvailable.
	 */
	public static boolean isNetworkConnected(Context context) {
		return isNetworkAvailable(context);
	}

	/**
	 * The carrier type of the SIM, from its MCC+MNC code (see getOperator).
	 */
	public static String getCarrierType(Context context) {
		String code = getOperator(context);
		// For example, "46001" maps to "2" (Unicom). An empty code, or a code from another
		// operator such as a foreign one, falls through to "4".
		if ("46000".equals(code) || "46002".equals(code) || "46007".equals(code)
				|| "46008".equals(code)) {
			return CARRIER_MOBILE;
		} else if ("46001".equals(code) || "46006".equals(code) || "46009".equals(code)) {
			return CARRIER_UNICOM;
		} else if ("46003".equals(code) || "46005".equals(code) || "46011".equals(code)) {
			return CARRIER_TELECOM;
		}
		return CARRIER_NONE;
	}

	/**
	 * Same as getCarrierType.
	 */
	public static String getCardType(Context context) {
		return getCarrierType(context);
	}

	/**
	 * Same as getCarrierType.
	 */
	public static String getOperatorType(Context context) {
		return getCarrierType(context);
	}

	/**
	 * The SIM's operator code (MCC+MNC, e.g. "46000"): the SIM operator, else the first five
	 * digits of the IMSI, else the registered network's operator; "" when none is known.
	 */
	public static String getOperator(Context context) {
		TelephonyManager tm = getTelephonyManager(context);
		if (tm == null) {
			return "";
		}
		String code = null;
		try {
			// First source: the operator of the SIM card.
			code = tm.getSimOperator();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (isEmpty(code)) {
			// Fallback: an IMSI such as "460030123456789" gives "46003". An IMSI shorter than five
			// characters is skipped.
			String imsi = getMobileCode(context);
			if (imsi.length() >= 5) {
				code = imsi.substring(0, 5);
			}
		}
		if (isEmpty(code)) {
			try {
				// Last source: the network the phone is registered on, which can differ from the
				// SIM's own operator while roaming.
				code = tm.getNetworkOperator();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return isEmpty(code) ? "" : code;
	}

	/**
	 * The phone's device id (IMEI/MEID); "" without permission.
	 */
	public static String getDeviceId(Context context) {
		TelephonyManager tm = getTelephonyManager(context);
		if (tm == null) {
			return "";
		}
		try {
			// A null device id is returned as "".
			String id = tm.getDeviceId();
			return id == null ? "" : id;
		} catch (SecurityException e) {
			Logger.debug(TAG, "无权限获取设备号！");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * The SIM's subscriber id (IMSI); "" without SIM or permission.
	 */
	public static String getMobileCode(Context context) {
		TelephonyManager tm = getTelephonyManager(context);
		if (tm == null) {
			return "";
		}
		try {
			String imsi = tm.getSubscriberId();
			// A null subscriber id, as when there is no SIM, is returned as "".
			return imsi == null ? "" : imsi;
		} catch (SecurityException e) {
			Logger.debug(TAG, "无权限获取IMSI！");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Device part of a failure report: carrier type and device id, joined by a comma.
	 */
	public static String getSummary(Context context) {
		// For example, a Mobile SIM with device id 12345 gives "1,12345"; without permission the
		// result is "1,".
		return getCarrierType(context) + "," + getDeviceId(context);
	}

	/**
	 * The app's versionName from the package manager; "" if it has none.
	 */
	public static String getVersionName(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			// A package without a versionName gives "" instead of null.
			return info.versionName == null ? "" : info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			Logger.debug(TAG, "获取应用版本失败！");
		}
		return "";
	}

	/**
	 * Same as getVersionName.
	 */
	public static String getAppVersion(Context context) {
		return getVersionName(context);
	}

	/**
	 * Same as getVersionName.
	 */
	public static String getVersion(Context context) {
		return getVersionName(context);
	}

	private static TelephonyManager getTelephonyManager(Context context) {
		// A null context makes every telephony lookup return "".
		if (context == null) {
			return null;
		}
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	private static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

}
