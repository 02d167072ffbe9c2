/*
 * Keeps purchase orders (BuyInfo) in a local database table until their result is known, one row
 * per saveOrder call. saveOrder copies the order's fields into columns, getOrders rebuilds BuyInfo
 * objects from every row in insertion order, and deleteOrder or removeOrder drop rows by serial.
 * All database access goes through DatabaseOps, so the table must already exist when these are
 * called.
 */
package com.billing.sdkplus.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.sdk.commplatform.entry.BuyInfo;

import java.util.ArrayList;

/**
 * The Huawei orders that have not reported a result yet, one row each in OrderTableSchema's table,
 * keyed by the order's serial. HuaweiPayChannel saves an order before it starts paying and
 * removes it once a result is known; checkPendingOrders queries the ones still stored.
 */
public final class OrderStore {
	// the table and columns of OrderTableSchema
	private static final String TABLE = "OrderTable";
	/**
	 * Auto-assigned row id. getOrders sorts on it, so orders come back in the order they were
	 * saved.
	 */
	private static final String ID = "_id";
	private static final String ORDER_ID = "orderId";
	private static final String PRODUCT_ID = "product_id";
	private static final String PRODUCT_NAME = "product_name";
	private static final String PRODUCT_PRICE = "product_price";
	private static final String PRODUCT_ORIGINAL_PRICE = "product_orginal_price";
	private static final String COUNT = "count";
	private static final String PAY_DESCRIPTION = "pay_description";

	/**
	 * Stores the order.
	 *
	 * @return the new row id, or -1 when it could not be stored
	 */
	public static long saveOrder(Context context, BuyInfo buyInfo) {
		ContentValues values = new ContentValues();
		// The serial goes into the orderId column, which is the key that deleteOrder matches on.
		values.put(ORDER_ID, buyInfo.getSerial());
		values.put(PRODUCT_ID, buyInfo.getProductId());
		values.put(PRODUCT_NAME, buyInfo.getProductName());
		values.put(PRODUCT_PRICE, buyInfo.getProductPrice());
		values.put(PRODUCT_ORIGINAL_PRICE, buyInfo.getProductOrginalPrice());
		values.put(COUNT, buyInfo.getCount());
		values.put(PAY_DESCRIPTION, buyInfo.getDescription());
		// The result is whatever DatabaseOps.insert returns. Nothing stops a second save of the
		// same serial from adding another row.
		return DatabaseOps.insert(context, TABLE, values);
	}

	/**
	 * The stored orders, oldest first; empty when there are none or the database cannot be read.
	 */
	public static ArrayList<BuyInfo> getOrders(Context context) {
		ArrayList<BuyInfo> orders = new ArrayList<BuyInfo>();
		// The query has no selection, so every row is read, sorted by _id ascending.
		Cursor cursor = DatabaseOps.query(context, TABLE, null, null, null, null, null, ID + " asc");
		// A null cursor is treated as "no orders" rather than as an error.
		if (cursor == null) {
			return orders;
		}
		try {
			while (cursor.moveToNext()) {
				BuyInfo buyInfo = new BuyInfo();
				// getColumnIndexOrThrow throws IllegalArgumentException when a column is missing,
				// so a table without one of these columns fails the whole read.
				buyInfo.setSerial(cursor.getString(cursor.getColumnIndexOrThrow(ORDER_ID)));
				buyInfo.setProductId(cursor.getString(cursor.getColumnIndexOrThrow(PRODUCT_ID)));
				buyInfo.setProductName(cursor.getString(cursor.getColumnIndexOrThrow(PRODUCT_NAME)));
				// Prices are read back as doubles, matching the numeric values saveOrder stored.
				buyInfo.setProductPrice(cursor.getDouble(cursor.getColumnIndexOrThrow(PRODUCT_PRICE)));
				buyInfo.setProductOrginalPrice(cursor.getDouble(cursor.getColumnIndexOrThrow(PRODUCT_ORIGINAL_PRICE)));
				buyInfo.setCount(cursor.getInt(cursor.getColumnIndexOrThrow(COUNT)));
				buyInfo.setDescription(cursor.getString(cursor.getColumnIndexOrThrow(PAY_DESCRIPTION)));
				orders.add(buyInfo);
			}
		} finally {
			cursor.close();
		}
		return orders;
	}

	/**
	 * Deletes the order with this serial.
	 *
	 * @return the number of rows deleted, or -1 when the database cannot be written
	 */
	public static int deleteOrder(Context context, String serial) {
		// A null serial returns 0 without touching the database, because a null selection argument
		// cannot be bound.
		if (serial == null) {
			return 0;
		}
		// Every row with this serial is deleted, so duplicates saved under one serial all go at
		// once.
		return DatabaseOps.delete(context, TABLE, ORDER_ID + " = ?", new String[] { serial });
	}

	/**
	 * Deletes the order with this serial once its payment has finished, whatever the result.
	 *
	 * @return the number of rows deleted, or -1 when the database cannot be written
	 */
	public static int removeOrder(Context context, String serial) {
		// Exactly deleteOrder; the two names share one behaviour.
		return deleteOrder(context, serial);
	}
}
