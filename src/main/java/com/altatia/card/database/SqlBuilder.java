/*
 * Builds readable SQL text for delete, insert and query statements so they can be logged; nothing
 * here executes them, and the database argument is never read. Placeholders stay as question
 * marks, and the bound values are appended after the statement.
 */
package com.altatia.card.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import java.util.Arrays;

/**
 * Writes the SQL text of a statement, for the log line BaseDao makes of it.
 */
final class SqlBuilder {

	static StringBuilder buildDelete(SQLiteDatabase database, String table, String whereClause,
			String[] whereArgs) {
		StringBuilder sql = new StringBuilder("DELETE FROM ").append(table);
		if (whereClause != null) {
			sql.append(" WHERE ").append(whereClause);
		}
		return appendArgs(sql, whereArgs);
	}

	static StringBuilder buildInsert(SQLiteDatabase database, String table, ContentValues values) {
		StringBuilder sql = new StringBuilder("INSERT INTO ").append(table).append(" (");
		StringBuilder marks = new StringBuilder();
		for (String column : values.keySet()) {
			// marks is empty only before the first column, so it also serves as the first-column
			// flag. For example, columns a and b give "a,b" and "?,?".
			sql.append(marks.length() > 0 ? "," : "").append(column);
			marks.append(marks.length() > 0 ? ",?" : "?");
		}
		// The whole ContentValues is appended after the statement through its toString.
		return sql.append(") VALUES (").append(marks).append(") ").append(values);
	}

	static StringBuilder buildQuery(SQLiteDatabase database, String table, String[] columns,
			String selection, String[] selectionArgs, String orderBy) {
		// Distinct, group by, having and limit are always left out.
		return appendArgs(new StringBuilder(SQLiteQueryBuilder.buildQueryString(false, table,
				columns, selection, null, null, orderBy, null)), selectionArgs);
	}

	private static StringBuilder appendArgs(StringBuilder sql, String[] args) {
		return args == null ? sql : sql.append(' ').append(Arrays.toString(args));
	}
}
