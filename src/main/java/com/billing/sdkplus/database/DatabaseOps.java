/*
 * Wraps SQLite insert, delete, update and query calls on the helper from DatabaseHolder, opening
 * the database on each call. If the database cannot be opened, the methods return a marker instead
 * of throwing: -1 for the write methods, null for cursors. The static helper field is reassigned
 * on every call, always to the same shared instance. A returned Cursor belongs to the caller, who
 * must close it.
 */
package com.billing.sdkplus.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

public final class DatabaseOps {
	private static String databaseName = "talletec";
	private static String databaseSuffix = ".db";
	private static int databaseVersion = 1;
	private static SdkDatabaseHelper helper = null;

	private static int update(Context context, String tableName,
			ContentValues contentValues, String whereClause, String[] values) {
		// Starting at -1 lets callers tell an open failure from an update that matched 0 rows.
		int rows = -1;
		helper = DatabaseHolder.getInstance(context);
		if (helper != null) {
			SQLiteDatabase db = null;
			try {
				db = helper.getWritableDatabase();
			} catch (SQLiteException exception) {
				return rows;
			}
			// Only the open step is guarded; an SQLiteException raised by the update itself
			// reaches the caller.
			rows = db.update(tableName, contentValues, whereClause, values);
		}
		return rows;
	}

	public static int delete(Context context, String tableName,
			String whereClause, String[] values) {
		int rows = -1;
		helper = DatabaseHolder.getInstance(context);
		if (helper != null) {
			SQLiteDatabase db = null;
			try {
				db = helper.getWritableDatabase();
			} catch (SQLiteException exception) {
				return rows;
			}
			// A null whereClause deletes every row and returns how many were removed.
			rows = db.delete(tableName, whereClause, values);
		}
		return rows;
	}

	public static long insert(Context context, String tableName,
			ContentValues contentValues) {
		long rowId = -1;
		helper = DatabaseHolder.getInstance(context);
		if (helper != null) {
			SQLiteDatabase db = null;
			try {
				db = helper.getWritableDatabase();
			} catch (SQLiteException exception) {
				return rowId;
			}
			// SQLiteDatabase.insert also returns -1 on failure, so -1 here covers both an open
			// failure and a failed insert.
			rowId = db.insert(tableName, null, contentValues);
		}
		return rowId;
	}

	private static Cursor rawQuery(Context context, String sql,
			String[] selectionArgs) {
		Cursor c = null;
		helper = DatabaseHolder.getInstance(context);
		if (helper != null) {
			SQLiteDatabase db = null;
			try {
				db = helper.getWritableDatabase();
			} catch (SQLiteException exception) {
				return c;
			}
			c = db.rawQuery(sql, selectionArgs);
		}
		return c;
	}

	// Only the table, selection and ordering are applied
	public static Cursor query(Context context, String tableName,
			String[] columns, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy) {
		Cursor c = null;
		helper = DatabaseHolder.getInstance(context);
		if (helper != null) {
			SQLiteDatabase db = null;
			try {
				// Queries open the database readable, while every write path opens it writable.
				db = helper.getReadableDatabase();
			} catch (SQLiteException exception) {
				return c;
			}
			c = db.query(tableName, null, selection, selectionArgs, null, null,
					orderBy);
		}
		return c;
	}

	private static Cursor queryWritable(Context context, String tableName,
			String[] columns, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy, String limit) {
		Cursor c = null;
		helper = DatabaseHolder.getInstance(context);
		if (helper != null) {
			SQLiteDatabase db = null;
			try {
				db = helper.getWritableDatabase();
			} catch (SQLiteException exception) {
				return c;
			}
			c = db.query(tableName, columns, selection, selectionArgs, groupBy,
					having, orderBy, limit);
		}
		return c;
	}

	private static void close(Context context) {
		helper = DatabaseHolder.getInstance(context);
		if (helper != null) {
			SQLiteDatabase db = helper.getWritableDatabase();
			db.close();
		}
	}

	private static void execSql(Context context, String sql) {
		helper = DatabaseHolder.getInstance(context);
		if (helper != null) {
			SQLiteDatabase db = null;
			try {
				db = helper.getWritableDatabase();
			} catch (SQLiteException exception) {
				return;
			}
			db.execSQL(sql);
		}
	}
}
