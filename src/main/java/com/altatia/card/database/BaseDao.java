/*
 * Base for database tasks, wrapping delete, insert and query on the database field that a subclass
 * sets before calling them.
 */
package com.altatia.card.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

public abstract class BaseDao {

	private static String SQL_PREFIX = "--sql-->:";
	/**
	 * Null until DatabaseTask.execute opens it; every method here uses it, so they are meant to be
	 * called from inside run.
	 */
	protected SQLiteDatabase database;

	protected final int delete(String tableName, String whereClause,
			String[] whereArgs) {
		SqlBuilder.buildDelete(this.database, tableName, whereClause, whereArgs).insert(0,
				SQL_PREFIX).toString();
		return this.database.delete(tableName, whereClause, whereArgs);
	}

	protected final long insert(String tableName, ContentValues values) {
		SqlBuilder.buildInsert(this.database, tableName, values).insert(0, SQL_PREFIX).toString();
		return this.database.insert(tableName, null, values);
	}

	/**
	 * The query goes through an SQLiteQueryBuilder over the given table; a non-null cursor comes
	 * back wrapped in CrossProcessCursorWrapper, while null is passed back unchanged.
	 */
	protected Cursor query(String table, String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having,
			String orderBy) {
		SQLiteQueryBuilder localSQLiteQueryBuilder = new SQLiteQueryBuilder();
		localSQLiteQueryBuilder.setTables(table);
		SqlBuilder.buildQuery(this.database, table, columns, selection,
				selectionArgs, orderBy).insert(0, SQL_PREFIX).toString();
		Cursor localCursor = localSQLiteQueryBuilder.query(this.database,
				columns, selection, selectionArgs, groupBy, having, orderBy);
		if (localCursor != null)
			localCursor = new CrossProcessCursorWrapper(localCursor);
		return localCursor;
	}
}
