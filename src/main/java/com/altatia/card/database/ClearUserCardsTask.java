/*
 * Asks the shared delete helper to remove user card rows with no where clause, then returns true.
 */
package com.altatia.card.database;

final class ClearUserCardsTask extends DatabaseTask {

    final CardDatabase dao;

    ClearUserCardsTask(CardDatabase dao) {
        super(dao);
        this.dao = dao;
    }

    @Override
    protected final Object run() {
        super.delete(UserCardTable.table, null, null);
        return true;
    }
}
