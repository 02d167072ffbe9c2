/*
 * Turns SDK lifecycle and payment events into custom key-value events of the StatService analytics
 * library. Every public method funnels into send or reportEvent, which builds a Properties map
 * from the non-null values, and then into track, which submits the event and swallows any
 * exception. Callers are never told whether an event was delivered, and no state is kept between
 * calls.
 */
package com.billing.sdkplus.report;

import android.content.Context;

import com.billing.sdkplus.util.Logger;
import com.tencent.stat.StatService;

import java.util.Properties;

/**
 * Reports the SDK's events to the analytics service (MTA) that BillingPlus.init starts, one
 * custom event per call. Pay events carry the pay code, the price (fen) and, where there is one,
 * a detail text as the event's properties. A report that fails is only logged.
 */
public class PayReporter {
	private static final String TAG = PayReporter.class.getName();

	/**
	 * Event ids as they appear in the analytics service. Success, cancel and failure each have
	 * their own id, while reportFailureDetail shares the failure id.
	 */
	private static final String EVENT_ACTIVATION = "sdk_activation";
	private static final String EVENT_DAILY_ACTIVE = "sdk_daily_active";
	private static final String EVENT_INIT = "sdk_init";
	private static final String EVENT_EXIT = "sdk_exit";
	private static final String EVENT_PAY_REQUEST = "pay_request";
	private static final String EVENT_PAY_SUCCESS = "pay_success";
	private static final String EVENT_PAY_CANCEL = "pay_cancel";
	private static final String EVENT_PAY_FAILURE = "pay_failure";
	private static final String EVENT_EXTRA = "sdk_event";

	/** First start of the game on this device. */
	public static void reportActivation(Context context) {
		send(context, EVENT_ACTIVATION, null, null, null);
	}

	/** A later start of the game. */
	public static void reportDailyActive(Context context) {
		send(context, EVENT_DAILY_ACTIVE, null, null, null);
	}

	/** The pay channel is being initialised. */
	public static void reportInit(Context context) {
		send(context, EVENT_INIT, null, null, null);
	}

	/** The SDK exits. */
	public static void reportExit(Context context) {
		send(context, EVENT_EXIT, null, null, null);
	}

	/** A payment is started through the selected channel. */
	public static void reportPay(Context context, String payCode, String price) {
		send(context, EVENT_PAY_REQUEST, payCode, price, null);
	}

	/** A 360 payment is requested; the same event as reportPay. */
	public static void report(Context context, String payCode, String price) {
		reportPay(context, payCode, price);
	}

	public static void reportSuccess(Context context, String payCode, String price) {
		send(context, EVENT_PAY_SUCCESS, payCode, price, null);
	}

	public static void reportCancel(Context context, String payCode, String price) {
		send(context, EVENT_PAY_CANCEL, payCode, price, null);
	}

	public static void reportFailure(Context context, String payCode, String price) {
		send(context, EVENT_PAY_FAILURE, payCode, price, null);
	}

	/** A failed payment, with the channel's failure text as detail. */
	public static void reportFailureDetail(Context context, String payCode, String price, String detail) {
		send(context, EVENT_PAY_FAILURE, payCode, price, detail);
	}

	/** An event of the game's own, with its parameter as detail. */
	public static void reportEvent(Context context, String eventId, String eventParam) {
		// Game events use the keys event_id and detail rather than paycode and price. A call with
		// both values null sends an event with no properties.
		Properties props = new Properties();
		putIfSet(props, "event_id", eventId);
		putIfSet(props, "detail", eventParam);
		track(context, EVENT_EXTRA, props);
	}

	private static void send(Context context, String eventId, String payCode, String price,
			String detail) {
		// Only non-null arguments become properties. For example, reportActivation sends an empty
		// map, while reportPay("001", "200") sends paycode=001 and price=200.
		Properties props = new Properties();
		putIfSet(props, "paycode", payCode);
		putIfSet(props, "price", price);
		putIfSet(props, "detail", detail);
		track(context, eventId, props);
	}

	// Properties takes no null values
	private static void putIfSet(Properties props, String key, String value) {
		if (value != null) {
			props.setProperty(key, value);
		}
	}

	/**
	 * Each event is also logged together with its properties, which helps when checking events
	 * during development.
	 */
	private static void track(Context context, String eventId, Properties props) {
		try {
			// Any exception from the analytics library is caught here, so a failed report never
			// interrupts a payment flow.
			StatService.trackCustomKVEvent(context, eventId, props);
			Logger.debug(TAG, "统计事件:" + eventId + " " + props);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.debug(TAG, "统计事件上报失败:" + eventId);
		}
	}
}
