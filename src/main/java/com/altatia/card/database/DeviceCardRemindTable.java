/*
 * Names the reminder table and the id, name and qrCode columns queried from it.
 */
package com.altatia.card.database;

public final class DeviceCardRemindTable implements DeviceCardRemindColumns {

    public static String table = "device_card_remind";
    public static String[] columns = new String[]{
            _ID,
            "name",
            "qrCode",
    };
}
