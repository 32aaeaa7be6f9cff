/*
 * Names the user card table and two column projections: columns holds _ID plus every field the
 * card insert writes, and briefColumns holds only the id, name, card_no and qrCode used for
 * reminder lookups.
 */
package com.altatia.card.database;

public final class UserCardTable implements UserCardColumns {

    public static String table = "user_card";
    public static String[] columns = new String[]{
            _ID,
            "name",
            "card_index",
            "card_no",
            "qrCode",
            "card_type",
            "status",
            "used_times",
            "rules",
            "unit",
            "isFree",
            "isFree_for_user",
            "content",
            "duration",
            "begin_expired_dateTicks",
            "expired_dateTicks",
            "invalid_dateTicks",
            "last_updateTicks",
            "regist_timeTicks",
            "start_dateTicks",
            "description",
            "shop_id",
            "shop_name",
            "shop_logoUrl",
            "shop_address",
            "shop_blogUrl",
            "shop_companyName",
            "shop_contact",
            "shop_description",
            "shop_district",
            "shop_email",
            "shop_qq",
            "shop_url",
            "shop_telephone",
    };
    /**
     * The expiring-reminder query reads exactly these four columns by name, so dropping one would
     * make getColumnIndex return -1 there.
     */
    public static String[] briefColumns = new String[]{
            _ID,
            "name",
            "card_no",
            "qrCode"
    };
}
