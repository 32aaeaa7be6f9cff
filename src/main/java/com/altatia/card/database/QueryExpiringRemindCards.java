/*
 * Finds active cards inside their expiry warning window that have no reminder row yet. For each
 * matching card the reminder table is searched by qrCode, and only cards with no such row come
 * back, as brief CarInfoVo objects in a list.
 */
package com.altatia.card.database;

import android.database.Cursor;

import com.altatia.model.CarInfoVo;

import java.util.ArrayList;
import java.util.List;

final class QueryExpiringRemindCards extends DatabaseTask {

    final CardDatabase dao;
    final String nowTicks;

    QueryExpiringRemindCards(CardDatabase dao, String nowTicks) {
        super(dao);
        this.dao = dao;
        this.nowTicks = nowTicks;
    }

    @Override
    protected final Object run() {
        // Both bounds take nowTicks and both tests are strict: for begin 100 and expired 200, a
        // nowTicks of 150 matches while 100 or 200 does not.
        Cursor cs = super.query(UserCardTable.table, UserCardTable.briefColumns, "expired_dateTicks > ? and begin_expired_dateTicks < ? and status = 'active'", new String[]{nowTicks, nowTicks}, null, null, null);
        List reminds = new ArrayList();
        while (cs.moveToNext()) {
            String qrCode = cs.getString(cs.getColumnIndex("qrCode"));
            Cursor temp = super.query(DeviceCardRemindTable.table, DeviceCardRemindTable.columns, "qrCode = ? ", new String[]{qrCode}, null, null, null);
            // A reminder row with this qrCode excludes the card from the result.
            if (temp.moveToNext()) {
                continue;
            }
            CarInfoVo car = new CarInfoVo();
            car.setId(cs.getInt(cs.getColumnIndex("_id")));
            car.setName(cs.getString(cs.getColumnIndex("name")));
            car.setCardNo(cs.getString(cs.getColumnIndex("card_no")));
            car.setQrCode(cs.getString(cs.getColumnIndex("qrCode")));
            reminds.add(car);
        }
        return reminds;
    }
}
