/*
 * Opens talletec.db at version 1 and creates the order table the first time the file is created.
 * onUpgrade is empty, so raising the version number alone leaves an existing schema untouched.
 */
package com.billing.sdkplus.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class SdkDatabaseHelper extends SQLiteOpenHelper {

	private SdkDatabaseHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		// The factory argument is not forwarded; null selects SQLite's default cursor factory.
		super(context, name, null, version);
	}

	public SdkDatabaseHelper(Context context) {
		this(context, "talletec.db", null, 1);
	}

	public final void onCreate(SQLiteDatabase db) {
		db.execSQL(OrderTableSchema.createTableSql.toString());
	}

	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
