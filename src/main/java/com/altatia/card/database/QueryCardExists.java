/*
 * Reports whether any user card row has the given qrCode, answering true as soon as the query
 * cursor yields a first row.
 */
package com.altatia.card.database;

import android.database.Cursor;

final class QueryCardExists extends DatabaseTask {
    final CardDatabase dao;
    final String qrCode;

    QueryCardExists(CardDatabase dao, String qrCode) {
        super(dao);
        this.dao = dao;
        this.qrCode = qrCode;
    }

    @Override
    protected final Object run() {
        Cursor cs = super.query(UserCardTable.table, UserCardTable.columns, "qrCode=?", new String[]{qrCode}, null, null, null);
        if (cs.moveToNext()) {
            return true;
        } else {
            return false;
        }
    }
}
