/*
 * Returns the largest last_updateTicks in the user card table as a string, or an empty string when
 * no row is read or the value is zero.
 */
package com.altatia.card.database;

import android.database.Cursor;

final class QueryLastUpdateTicks extends DatabaseTask {
    final CardDatabase dao;

    QueryLastUpdateTicks(CardDatabase dao) {
        super(dao);
        this.dao = dao;
    }

    @Override
    protected final Object run() {
        String[] columns = new String[]{"max(last_updateTicks)"};
        Cursor cs = super.query(UserCardTable.table, columns, null, null, null, null, null);
        if (cs.moveToNext()) {
            Long uid = cs.getLong(0);
            // Zero is treated as no timestamp, so the caller gets an empty string instead of "0".
            if (uid != 0) {
                return String.valueOf(uid);
            }
        }
        return "";
    }
}
