/*
 * Declares nothing itself; it only inherits the BaseColumns _ID and _COUNT constants.
 */
package com.altatia.card.database;

import android.provider.BaseColumns;

public interface DeviceCardRemindColumns extends BaseColumns {


}
