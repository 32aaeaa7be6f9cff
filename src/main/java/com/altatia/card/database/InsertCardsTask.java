/*
 * Writes a list of cards into the user card table in one transaction, replacing any stored row
 * with the same qrCode. Each element is cast to CarInfoVo, its fields are copied into column
 * values, and shop columns are filled only when the card has a shop. The result is TRUE when the
 * whole list commits and FALSE if anything throws, in which case the transaction rolls back.
 */
package com.altatia.card.database;

import android.content.ContentValues;

import com.altatia.model.CarInfoVo;
import com.altatia.model.ShopVo;

import java.util.List;

final class InsertCardsTask extends DatabaseTask {

    final CardDatabase dao;
    /**
     * Raw list whose elements must all be CarInfoVo; any other element fails the cast and rolls
     * back the whole batch.
     */
    final List cards;

    InsertCardsTask(CardDatabase dao, List cards) {
        super(dao);
        this.dao = dao;
        this.cards = cards;
    }

    private Boolean insertCards() {
        Boolean result = true;
        database.beginTransaction();
        try {

            for (Object o : cards) {
                CarInfoVo u = (CarInfoVo) o;
                // Deleting by qrCode first makes the insert an upsert: a card written twice leaves
                // one row, not two.
                delete(UserCardTable.table, "qrCode=?", new String[]{u.getQrCode()});

                ContentValues values = new ContentValues();
                values.put("name", u.getName());
                values.put("card_index", u.getCardIndex());
                values.put("card_no", u.getCardNo());
                values.put("qrCode", u.getQrCode());
                values.put("card_type", u.getCardType());
                values.put("status", u.getStatus());
                values.put("used_times", u.getUsedTimes());
                values.put("rules", u.getRules());
                values.put("unit", u.getUnit());
                values.put("isFree", u.getIsFree());
                values.put("isFree_for_user", u.getIsFreeForUser());
                values.put("content", u.getContent());
                values.put("duration", u.getDuration());
                values.put("begin_expired_dateTicks", u.getBeginExpiredDateTicks());
                values.put("expired_dateTicks", u.getExpiredDateTicks());
                values.put("invalid_dateTicks", u.getInvalidDateTicks());
                values.put("last_updateTicks", u.getLastUpdateTicks());
                values.put("regist_timeTicks", u.getRegistTimeTicks());
                values.put("start_dateTicks", u.getStartDateTicks());
                values.put("description", u.getDescription());
                ShopVo shop = u.getShop();
                // Without a shop the shop columns are left out of the values, so they take
                // whatever default the table gives them.
                if (shop != null) {
                    values.put("shop_id", shop.getShopId());
                    values.put("shop_name", shop.getName());
                    values.put("shop_logoUrl", shop.getLogoUrl());
                    values.put("shop_address", shop.getAddress());
                    values.put("shop_blogUrl", shop.getBlogUrl());
                    values.put("shop_companyName", shop.getCompanyName());
                    values.put("shop_contact", shop.getContact());
                    values.put("shop_description", shop.getDescription());
                    values.put("shop_district", shop.getDistrict());
                    values.put("shop_email", shop.getEmail());
                    values.put("shop_qq", shop.getQq());
                    values.put("shop_url", shop.getShopUrl());
                    values.put("shop_telephone", shop.getTelephone());
                }
                insert(UserCardTable.table, values);
            }
            // Marking success only after the loop means one failing card undoes every delete and
            // insert made for earlier cards.
            database.setTransactionSuccessful();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            result = false;
        } finally {
            // endTransaction runs on every path; it commits if marked successful and otherwise
            // rolls back.
            database.endTransaction();
        }

        return result;
    }

    @Override
    protected final Object run() {
        return insertCards();
    }
}
