/*
 * Records one reminder row, holding name and qrCode, for each CarInfoVo in the list inside one
 * transaction, returning TRUE on commit and FALSE after any error.
 */
package com.altatia.card.database;

import android.content.ContentValues;

import com.altatia.model.CarInfoVo;

import java.util.List;

final class InsertRemindsTask extends DatabaseTask {

    final CardDatabase dao;
    final List reminds;

    InsertRemindsTask(CardDatabase dao, List reminds) {
        super(dao);
        this.dao = dao;
        this.reminds = reminds;
    }

    private Boolean insertReminds() {
        Boolean result = true;
        database.beginTransaction();
        try {
            // Unlike the card insert, no earlier row with the same qrCode is removed first.
            for (Object o : reminds) {
                CarInfoVo u = (CarInfoVo) o;

                ContentValues values = new ContentValues();
                values.put("name", u.getName());
                values.put("qrCode", u.getQrCode());
                insert(DeviceCardRemindTable.table, values);
            }
            // The caller's list is emptied only after every insert succeeded; on failure it keeps
            // its items.
            reminds.clear();
            database.setTransactionSuccessful();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            result = false;
        } finally {
            database.endTransaction();
        }

        return result;
    }

    @Override
    protected final Object run() {
        return insertReminds();
    }
}
