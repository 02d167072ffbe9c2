/*
 * Builds the CREATE TABLE statement for the order table once, at class load, from the column-name
 * fields; SdkDatabaseHelper.onCreate runs its text. The result reads: create table OrderTable(_id
 * INTEGER primary key autoincrement,orderId text,...,pay_description text).
 */
package com.billing.sdkplus.database;

public final class OrderTableSchema {

	/**
	 * These fields must stay declared above createTableSql: static initializers run in textual
	 * order, and moving them below would append "null" in place of each name.
	 */
	private static String tableName = "OrderTable";
	private static String idColumn = "_id";
	private static String orderIdColumn = "orderId";
	private static String productIdColumn = "product_id";
	private static String productNameColumn = "product_name";
	private static String productPriceColumn = "product_price";
	private static String productOriginalPriceColumn = "product_orginal_price";
	private static String countColumn = "count";
	private static String payDescriptionColumn = "pay_description";

	/**
	 * Callers should only read this through toString. Appending to the shared buffer changes the
	 * SQL run by every later onCreate.
	 */
	public static final StringBuffer createTableSql = new StringBuffer(
			"create table ")
			.append(tableName)
			.append("(")
			.append(idColumn + " INTEGER primary key autoincrement,")
			.append(orderIdColumn + " text,")
			.append(productIdColumn + " text,")
			.append(productNameColumn + " text,")
			.append(productPriceColumn + " double,")
			.append(productOriginalPriceColumn + " double,")
			.append(countColumn + " integer,")
			.append(payDescriptionColumn + " text").append(")");

}
