/*
 * Reads all user card columns with no selection, ordered by card_index, and hands the cursor to
 * CardDatabase.prepareCursor for the caller.
 */
package com.altatia.card.database;

import android.database.Cursor;

final class QueryAllCards extends DatabaseTask {

    final CardDatabase dao;

    QueryAllCards(CardDatabase dao) {
        super(dao);
        this.dao = dao;
    }

    @Override
    protected final Object run() {
        Cursor cs = super.query(UserCardTable.table, UserCardTable.columns, null, null, null, null, "card_index");
        return CardDatabase.prepareCursor(cs);
    }
}
