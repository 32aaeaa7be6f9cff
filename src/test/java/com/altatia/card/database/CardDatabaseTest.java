package com.altatia.card.database;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.altatia.AppDriver;
import com.altatia.json.ResponseParser;
import com.altatia.model.CarInfoVo;

import java.io.BufferedReader;
import java.io.StringReader;
import java.lang.reflect.Method;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CardDatabaseTest {

	private CardDatabase db;

	@Before
	public void setUp() throws Exception {
		AppDriver.freshProcess();
		db = CardDatabase.getInstance(RuntimeEnvironment.getApplication());
	}

	private static CarInfoVo card(String fields) throws Exception {
		CarInfoVo card = new CarInfoVo();
		card.setMessage("{CardIndex:A,Shop:{}," + fields + "}");
		return ResponseParser.parseCard(card);
	}

	/** Storing a card again replaces its row by QR code; getCardsByStatus keeps only the given status. */
	@Test
	public void storeReplacesByQrCodeAndFiltersByStatus() throws Exception {
		db.saveCards(asList(card("QRCode:q1,Name:Old,Status:active"), card("QRCode:q2,Status:new")));
		db.saveCards(asList(card("QRCode:q1,Name:New,Status:active")));
		assertEquals(2, db.getAllCards().size());
		List<CarInfoVo> active = db.getCardsByStatus("active");
		assertEquals(1, active.size());
		assertEquals("New", active.get(0).getName());
	}

	/** The search matches through the shop columns (first and last of its thirteen) but not through the QR code. */
	@Test
	public void searchCoversItsThirteenColumnsOnly() throws Exception {
		db.saveCards(asList(card("QRCode:QX77,Shop:{Address:'Harbour Road',Contact:'Mr Wu'}")));
		assertEquals(1, db.searchCards("arbour").size());
		assertEquals(1, db.searchCards("Wu").size());
		assertEquals(0, db.searchCards("QX7").size());
	}

	/** Active cards with begin < now < expired (bounds exclusive, ticks compared as numbers) are due until reminded. */
	@Test
	public void expiryWindowAndReminders() throws Exception {
		db.saveCards(asList(card("QRCode:in,Status:active,BeginExpiredDateTicks:900,ExpiredDateTicks:10000"),
				card("QRCode:atBegin,Status:active,BeginExpiredDateTicks:1000,ExpiredDateTicks:10000"),
				card("QRCode:atEnd,Status:active,BeginExpiredDateTicks:900,ExpiredDateTicks:1000"),
				card("QRCode:blocked,Status:blocked,BeginExpiredDateTicks:900,ExpiredDateTicks:10000")));
		List<CarInfoVo> due = db.getExpiringRemindCards("1000");
		assertEquals(1, due.size());
		assertEquals("in", due.get(0).getQrCode());
		assertTrue(db.saveReminds(due));
		assertEquals(0, db.getExpiringRemindCards("1000").size());
	}

	/** The last-update ticks are "" for an empty store, else the numeric maximum as text. */
	@Test
	public void lastUpdateTicks() throws Exception {
		assertEquals("", db.getLastUpdateTicks());
		db.saveCards(asList(card("QRCode:a,LastUpdateTicks:900"), card("QRCode:b,LastUpdateTicks:1200")));
		assertEquals("1200", db.getLastUpdateTicks());
	}

	/** A store operation that fails answers false instead of throwing. */
	@Test
	public void failedOperationAnswersFalse() throws Exception {
		db.openDatabase(true).execSQL("DROP TABLE " + UserCardTable.table);
		assertFalse(db.clearCards());
		assertFalse(db.isCardSaved("q1"));
	}

	/** The script runner skips '#' lines, joins lines up to ';' and runs a last statement without ';'. */
	@Test
	public void scriptSplitting() throws Exception {
		SQLiteDatabase sql = SQLiteDatabase.create(null);
		Method run = DatabaseHelper.class.getDeclaredMethod("executeScript", SQLiteDatabase.class, BufferedReader.class);
		run.setAccessible(true);
		run.invoke(null, sql, new BufferedReader(new StringReader(
				"# t;\nCREATE TABLE t (\n a INTEGER\n);\n\nINSERT INTO t VALUES (1);\nINSERT INTO t\n VALUES (2)")));
		assertEquals(2, DatabaseUtils.longForQuery(sql, "select count(*) from t", null));
	}
}
