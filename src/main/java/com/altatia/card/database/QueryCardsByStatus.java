/*
 * Selects user cards whose status equals the given string, in no set order, and returns the cursor
 * after CardDatabase.prepareCursor handles it.
 */
package com.altatia.card.database;

import android.database.Cursor;

final class QueryCardsByStatus extends DatabaseTask {
    final CardDatabase dao;
    final String status;

    QueryCardsByStatus(CardDatabase dao, String status) {
        super(dao);
        this.dao = dao;
        this.status = status;
    }

    @Override
    protected final Object run() {
        Cursor cs = super.query(UserCardTable.table, UserCardTable.columns, "status =? ", new String[]{status}, null, null, null);
        return CardDatabase.prepareCursor(cs);
    }
}
