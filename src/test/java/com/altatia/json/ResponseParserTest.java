/*
 * Robolectric tests feed JSON texts through ResponseParser and check the defaults it fills in and
 * how a parsed pay list shows in RecordAdapter. json() lets the cases be written with single
 * quotes by swapping them for double quotes before parsing.
 */
package com.altatia.json;

import com.altatia.AppDriver;
import com.altatia.activity.adapter.RecordAdapter;
import com.altatia.model.CarInfoVo;
import com.altatia.model.CarItemListVo;
import com.altatia.model.CarListVo;
import com.altatia.model.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ResponseParserTest {

	@Before
	public void setUp() throws Exception {
		AppDriver.freshProcess();
	}

	private static String json(String text) {
		return text.replace('\'', '"');
	}

	/** Missing or null fields of a card, its shop and a profile become 0, "" or false, a missing or null Shop too. */
	@Test
	public void missingFieldsTakeDefaults() throws Exception {
		CarListVo list = new CarListVo();
		list.setMessage(json("[{'CardIndex':'K9','Name':null,'Duration':null,'Shop':{'Name':'S'}}]"));
		CarInfoVo card = ResponseParser.parseCardList(list).getCars().get(0);
		// Only the first character of CardIndex is kept: "K9" becomes "K".
		assertEquals("K", card.getCardIndex());
		assertEquals("", card.getName());
		// An absent QRCode reads as "", and the null Duration and absent ticks as 0.
		assertEquals("", card.getQrCode());
		assertEquals(0L, (long) card.getDuration());
		assertEquals(0L, (long) card.getExpiredDateTicks());
		assertFalse(card.getIsFree());
		assertEquals("S", card.getShop().getName());
		assertEquals("", card.getShop().getTelephone());

		// An absent Shop and an explicit null both yield a shop whose fields are "".
		for (String shop : new String[] {"", ",'Shop':null"}) {
			CarInfoVo bare = new CarInfoVo();
			bare.setMessage(json("{'CardIndex':'A','Name':'n'" + shop + "}"));
			assertEquals("", ResponseParser.parseCard(bare).getShop().getName());
		}

		UserInfo user = new UserInfo();
		// An absent Nickname and a null Sex both read as "".
		user.setMessage(json("{'Mobile':'138','Sex':null}"));
		ResponseParser.parseProfile(user);
		assertEquals(asList("138", "", ""), asList(user.getMobile(), user.getNickname(), user.getSex()));
	}

	/** Pay records keep CreateTimeTicks in seconds, which the record list shows as their date. */
	@Test
	public void payRecordTicksAreSeconds() throws Exception {
		CarItemListVo pays = new CarItemListVo();
		// The second record is empty, so every field takes its default.
		pays.setMessage(json("[{'Content':'咖啡','CreateTimeTicks':1699963200},{}]"));
		RecordAdapter adapter = new RecordAdapter(RuntimeEnvironment.getApplication(),
				ResponseParser.parsePayList(pays).getItems());
		// Row texts are the one-based position, the content and a date built from the seconds
		// value; the empty record shows only its position.
		assertEquals(asList("1", "咖啡", "2023-11-14"), AppDriver.texts(adapter.getView(0, null, null)));
		assertEquals(asList("2"), AppDriver.texts(adapter.getView(1, null, null)));
	}
}
