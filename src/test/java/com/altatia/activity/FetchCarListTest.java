/*
 * Checks InputActivity.fetchCarList against a local HTTP server on port 80 that answers the
 * /api/Card/ paths. Each test resets the app process, starts the server and builds an
 * InputActivity. The server logs every request as "path?query" in arrival order. It answers
 * GetCardCount with the count and countStatus fields, and GetCardList with pages generated from a
 * fixed total of 130 cards. Tests change those volatile fields between calls to steer the answers,
 * then compare the request log and the returned CarListVo.
 */
package com.altatia.activity;

import android.content.Context;

import com.altatia.AppDriver;
import com.altatia.activity.card.InputActivity;
import com.altatia.card.database.CardDatabase;
import com.altatia.json.ResponseParser;
import com.altatia.model.CarInfoVo;
import com.altatia.model.CarListVo;
import com.altatia.utils.http.HttpHelper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FetchCarListTest {

	/**
	 * Bound to port 80 in setUp and stopped in tearDown, so the port must be free while each test
	 * runs.
	 */
	private HttpServer server;
	/**
	 * Written by the server's handler thread and read by the test thread, which is why a
	 * copy-on-write list is used.
	 */
	private final List<String> requests = new CopyOnWriteArrayList<>();
	/**
	 * Status and body of every answer that is not a GetCardList page. They are volatile because
	 * the handler thread reads what the test thread sets.
	 */
	private volatile int countStatus = 200;
	private volatile String count = "130";
	/**
	 * Page index that gets a 500. The default 0 matches no page, since page indexes in the
	 * requests start at 1.
	 */
	private volatile int failedPage;
	private InputActivity activity;

	@Before
	public void setUp() throws Exception {
		// Static app state and the object cache are reset before anything else, so a cookie or
		// database left by an earlier test cannot change the requests.
		AppDriver.freshProcess();
		// A backlog of 0 lets the system choose its default queue length.
		server = HttpServer.create(new InetSocketAddress(80), 0);
		server.createContext("/api/Card/", this::answer);
		server.start();
		// The server is already listening when the activity is built, so any request the activity
		// makes on start gets an answer.
		activity = Robolectric.buildActivity(InputActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		// A delay of 0 stops the server at once and frees port 80 for the next test.
		server.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException {
		// The raw query keeps the app's own encoding, so the logged strings can be compared
		// exactly.
		String query = exchange.getRequestURI().getRawQuery();
		String path = exchange.getRequestURI().getPath().substring("/api/Card/".length());
		// For example, "GetCardCount?deviceid=dev1&lastupdateticks=1234".
		requests.add(path + "?" + query);
		String body = count;
		int status = countStatus;
		// Every other path, GetCardCount included, gets the count string with countStatus.
		if (path.equals("GetCardList")) {
			// replaceAll keeps only the digits captured after "pageindex=". If the parameter is
			// missing, the whole query is left and parseInt throws.
			int page = Integer.parseInt(query.replaceAll(".*pageindex=(\\d+).*", "$1"));
			int size = Integer.parseInt(query.replaceAll(".*pagesize=(\\d+).*", "$1"));
			StringBuilder cards = new StringBuilder("[");
			// Page p of size s holds min(s, 130 - (p-1)*s) cards. With s = 60, pages 1 to 3 hold
			// 60, 60 and 10 cards. With s = 200, page 1 holds all 130. Each QRCode is
			// "page-index", so "3-9" is the last card of the 60-card paging.
			for (int i = 0; i < Math.min(size, 130 - (page - 1) * size); i++) {
				cards.append(i == 0 ? "" : ",").append("{\"CardIndex\":\"A\",\"QRCode\":\"")
						.append(page).append('-').append(i).append("\",\"Shop\":{}}");
			}
			body = cards.append("]").toString();
			// Only the page equal to failedPage gets a 500, and its body is still sent.
			status = page == failedPage ? 500 : 200;
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		// The exact byte length is passed, so the body goes out with a fixed Content-Length.
		exchange.sendResponseHeaders(status, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

	/**
	 * commit writes synchronously, so the device id is in place before the next fetchCarList call.
	 */
	private void setDeviceId(String id) {
		activity.getSharedPreferences("itktnew", Context.MODE_PRIVATE).edit().putString("DeviceId", id).commit();
	}

	/** A guest's count of 130 from the last stored tick fetches pages 1-3 of 60 and merges them in order; a failed first page stays the failed result. */
	@Test
	public void pagesUntilTheCountIsReached() throws Exception {
		// A stored card with LastUpdateTicks 1234 makes both the count and list requests carry
		// lastupdateticks=1234.
		CarInfoVo stored = new CarInfoVo();
		stored.setMessage("{\"CardIndex\":\"A\",\"QRCode\":\"old\",\"LastUpdateTicks\":1234,\"Shop\":{}}");
		CardDatabase.getInstance(activity).saveCards(Arrays.asList(ResponseParser.parseCard(stored)));
		setDeviceId("dev1");
		CarListVo result = activity.fetchCarList(false);
		String list = "GetCardList?deviceid=dev1&lastupdateticks=1234&pageindex=";
		assertEquals(Arrays.asList("GetCardCount?deviceid=dev1&lastupdateticks=1234",
				list + "1&pagesize=60", list + "2&pagesize=60", list + "3&pagesize=60"), requests);
		// 60 + 60 + 10 = 130 cards, merged in page order from "1-0" to "3-9".
		assertEquals(130, result.getCars().size());
		assertEquals("1-0", result.getCars().get(0).getQrCode());
		assertEquals("3-9", result.getCars().get(129).getQrCode());

		// In the second run page 1 answers 500. There are still four requests (the count plus
		// pages 1 to 3), yet the whole result is reported as failed.
		requests.clear();
		failedPage = 1;
		result = activity.fetchCarList(false);
		assertEquals(4, requests.size());
		assertFalse(result.isSuccess());
	}

	/** A guest without device id makes no request; a logged-in user counts without device id, and 0 ends there. */
	@Test
	public void noDeviceIdOrZeroCountFetchesNoList() throws Exception {
		// No device id is stored yet, so as a guest the call returns a finished result with no
		// cars and never reaches the server.
		CarListVo result = activity.fetchCarList(true);
		assertTrue(result.isFinished());
		assertNull(result.getCars());
		assertEquals(0, requests.size());

		setDeviceId("dev1");
		// With a session cookie set, the count request carries empty deviceid and lastupdateticks
		// even though "dev1" is stored.
		HttpHelper.sessionCookie = ".ASPXAUTH=x";
		// A count of 0 ends the fetch before any GetCardList request.
		count = "0";
		result = activity.fetchCarList(false);
		assertTrue(result.isFinished());
		assertNull(result.getCars());
		assertEquals(Arrays.asList("GetCardCount?deviceid=&lastupdateticks="), requests);
	}

	/** A failed count (500 or 400) falls back to a single page of 200. */
	@Test
	public void failedCountFetchesOnePageOf200() throws Exception {
		setDeviceId("dev1");
		// countStatus only affects the count answer, because list answers set their own status.
		for (int status : new int[] {500, 400}) {
			requests.clear();
			countStatus = status;
			CarListVo result = activity.fetchCarList(true);
			assertEquals(Arrays.asList("GetCardCount?deviceid=dev1&lastupdateticks=",
					"GetCardList?deviceid=dev1&lastupdateticks=&pageindex=1&pagesize=200"), requests);
			// One page of 200 holds every one of the 130 generated cards.
			assertEquals(130, result.getCars().size());
		}
	}
}
