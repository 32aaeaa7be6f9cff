/*
 * Process-wide card store over the "altatia.db" SQLite file. Each public method builds a one-shot
 * DatabaseTask subclass and calls execute, passing true for the inserts and false for the rest;
 * execute takes the shared lock, opens the database through openDatabase, runs the task and closes
 * it again, so callers block until it finishes. prepareCursor maps rows that carry both card and
 * shop columns into CarInfoVo objects.
 */
package com.altatia.card.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.altatia.model.CarInfoVo;
import com.altatia.model.ShopVo;

import java.util.ArrayList;
import java.util.List;

public final class CardDatabase extends DatabaseHolder {

	/**
	 * Created by the first getInstance call and kept for the process, together with the Context
	 * given then.
	 */
	private static CardDatabase instance;
	private final Context context;
	private DatabaseHelper helper;

	private CardDatabase(Context paramContext) {
		this.context = paramContext;
		DatabaseHelper localDatabaseHelper = new DatabaseHelper(this.context,
				"altatia.db");
		this.helper = localDatabaseHelper;
	}

	/**
	 * Synchronized so two threads can't both see null and build two instances; later calls return
	 * the first instance and ignore their Context.
	 */
	public static synchronized CardDatabase getInstance(
			Context paramContext) {
		if (instance == null)
			instance = new CardDatabase(paramContext);
		return instance;
	}

	// Reads every row of the cursor into a card together with its shop.
	static List prepareCursor(Cursor paramCursor) {
		List localList = new ArrayList();
		// Iterates from the cursor's current position to its end; a cursor with no rows gives an
		// empty list, not null.
		while (paramCursor.moveToNext()) {
			CarInfoVo localCarInfoVo = new CarInfoVo();
			// Columns are looked up by name on every row, so the cursor must carry each named card
			// and shop column.
			localCarInfoVo.setId(paramCursor.getInt(paramCursor.getColumnIndex("_id")));
			localCarInfoVo.setName(paramCursor.getString(paramCursor.getColumnIndex("name")));
			localCarInfoVo.setCardIndex(paramCursor.getString(paramCursor.getColumnIndex("card_index")));
			localCarInfoVo.setCardNo(paramCursor.getString(paramCursor.getColumnIndex("card_no")));
			localCarInfoVo.setQrCode(paramCursor.getString(paramCursor.getColumnIndex("qrCode")));
			localCarInfoVo.setCardType(paramCursor.getString(paramCursor.getColumnIndex("card_type")));
			localCarInfoVo.setStatus(paramCursor.getString(paramCursor.getColumnIndex("status")));
			localCarInfoVo.setUsedTimes(Long.valueOf(paramCursor.getLong(paramCursor.getColumnIndex("used_times"))));
			localCarInfoVo.setRules(paramCursor.getString(paramCursor.getColumnIndex("rules")));
			localCarInfoVo.setUnit(paramCursor.getString(paramCursor.getColumnIndex("unit")));
			// Flags are stored as integers: any value above zero reads as true, so 1 gives true
			// and 0 gives false.
			localCarInfoVo.setIsFree(Boolean.valueOf(paramCursor.getInt(paramCursor.getColumnIndex("isFree")) > 0));
			localCarInfoVo.setIsFreeForUser(Boolean.valueOf(paramCursor.getInt(paramCursor.getColumnIndex("isFree_for_user")) > 0));
			localCarInfoVo.setContent(paramCursor.getString(paramCursor.getColumnIndex("content")));
			localCarInfoVo.setDuration(Long.valueOf(paramCursor.getLong(paramCursor.getColumnIndex("duration"))));
			localCarInfoVo.setBeginExpiredDateTicks(Long.valueOf(paramCursor.getLong(paramCursor.getColumnIndex("begin_expired_dateTicks"))));
			localCarInfoVo.setExpiredDateTicks(Long.valueOf(paramCursor.getLong(paramCursor.getColumnIndex("expired_dateTicks"))));
			localCarInfoVo.setInvalidDateTicks(Long.valueOf(paramCursor.getLong(paramCursor.getColumnIndex("invalid_dateTicks"))));
			localCarInfoVo.setLastUpdateTicks(Long.valueOf(paramCursor.getLong(paramCursor.getColumnIndex("last_updateTicks"))));
			localCarInfoVo.setRegistTimeTicks(Long.valueOf(paramCursor.getLong(paramCursor.getColumnIndex("regist_timeTicks"))));
			localCarInfoVo.setStartDateTicks(Long.valueOf(paramCursor.getLong(paramCursor.getColumnIndex("start_dateTicks"))));
			localCarInfoVo.setDescription(paramCursor.getString(paramCursor.getColumnIndex("description")));
			// The shop id is read once and set on both the card and its ShopVo, so the two stay
			// linked.
			String str = paramCursor.getString(paramCursor.getColumnIndex("shop_id"));
			localCarInfoVo.setShopId(str);
			ShopVo localShopVo = new ShopVo();
			localShopVo.setShopId(str);
			localShopVo.setName(paramCursor.getString(paramCursor.getColumnIndex("shop_name")));
			localShopVo.setLogoUrl(paramCursor.getString(paramCursor.getColumnIndex("shop_logoUrl")));
			localShopVo.setAddress(paramCursor.getString(paramCursor.getColumnIndex("shop_address")));
			localShopVo.setBlogUrl(paramCursor.getString(paramCursor.getColumnIndex("shop_blogUrl")));
			localShopVo.setCompanyName(paramCursor.getString(paramCursor.getColumnIndex("shop_companyName")));
			localShopVo.setContact(paramCursor.getString(paramCursor.getColumnIndex("shop_contact")));
			localShopVo.setDescription(paramCursor.getString(paramCursor.getColumnIndex("shop_description")));
			localShopVo.setDistrict(paramCursor.getString(paramCursor.getColumnIndex("shop_district")));
			localShopVo.setEmail(paramCursor.getString(paramCursor.getColumnIndex("shop_email")));
			localShopVo.setQq(paramCursor.getString(paramCursor.getColumnIndex("shop_qq")));
			localShopVo.setShopUrl(paramCursor.getString(paramCursor.getColumnIndex("shop_url")));
			localShopVo.setTelephone(paramCursor.getString(paramCursor.getColumnIndex("shop_telephone")));
			localCarInfoVo.setShop(localShopVo);
			localList.add(localCarInfoVo);
		}
		return localList;
	}

	/**
	 * true asks the helper for a writable database, false for a readable one; execute passes its
	 * flag straight through.
	 */
	@Override
	protected final SQLiteDatabase openDatabase(boolean paramBoolean) {
		SQLiteDatabase localSQLiteDatabase;
		if (paramBoolean)
			localSQLiteDatabase = this.helper.getWritableDatabase();
		else
			localSQLiteDatabase = this.helper.getReadableDatabase();
		return localSQLiteDatabase;
	}

	/**
	 * Boolean.TRUE.equals turns the task result into a plain boolean: an exception inside the task
	 * makes execute return null, which reads as false here instead of throwing.
	 */
	public final boolean clearCards() {
		return Boolean.TRUE.equals(new ClearUserCardsTask(this).execute(false));
	}

	public final boolean isCardSaved(String paramString) {
		return Boolean.TRUE.equals(new QueryCardExists(this, paramString).execute(false));
	}

	public final boolean saveCards(List<CarInfoVo> cards) {
		return Boolean.TRUE.equals(new InsertCardsTask(this, cards).execute(true));
	}

	public final List<CarInfoVo> getAllCards() {
		// The list-returning methods give null, not an empty list, when the task threw.
		return (List) new QueryAllCards(this).execute(false);
	}

	public final List<CarInfoVo> searchCards(String paramString) {
		// The term is wrapped in % on both sides before the task gets it, e.g. "cafe" becomes
		// "%cafe%".
		String str = "%" + paramString + "%";
		return (List) new SearchCards(this, str).execute(false);
	}

	public final boolean saveReminds(List<CarInfoVo> reminds) {
		return Boolean.TRUE.equals(new InsertRemindsTask(this, reminds)
				.execute(true));
	}

	public final String getLastUpdateTicks() {
		// Null when the task threw.
		return (String) new QueryLastUpdateTicks(this).execute(false);
	}
	
	public final List<CarInfoVo> getCardsByStatus(String status) {
		return (List) new QueryCardsByStatus(this, status).execute(false);
	}

	public final List<CarInfoVo> getExpiringRemindCards(String nowTicks) {
		return (List) new QueryExpiringRemindCards(this, nowTicks)
				.execute(false);
	}

}
