/*
 * Robolectric tests run ApiRequest and AltatiaApi against a local HttpServer on port 80 that
 * records each request and answers by path. answer() logs method, Host and path, Content-Type,
 * Cookie and body into requests. It then returns the status named by an /api/status/N path, or 200
 * with a cookie picked by the path's ending. Tests read the records by index, so the order of
 * calls in a test fixes which entry each assertion checks. HttpHelper.sessionCookie and
 * captureSessionCookie are static state checked after the calls.
 */
package com.altatia.utils.http;

import com.altatia.AppDriver;
import com.altatia.api2.AltatiaApi;
import com.altatia.model.ResultVo;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {

	private HttpServer server;
	/**
	 * Copy-on-write, since the server's handler thread adds entries while the test thread reads
	 * them.
	 */
	private final List<String[]> requests = new CopyOnWriteArrayList<>();

	@Before
	public void setUp() throws Exception {
		AppDriver.freshProcess();
		// Port 80 matches the http URLs, which name no port.
		server = HttpServer.create(new InetSocketAddress(80), 0);
		server.createContext("/api/", this::answer);
		server.start();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	/** Answers /api/status/N with status N and body "bodyN", other paths with 200 and the cookie named after the path. */
	private void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		requests.add(new String[] {exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Host") + path,
				exchange.getRequestHeaders().getFirst("Content-Type"), exchange.getRequestHeaders().getFirst("Cookie"),
				new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)});
		int status = 200;
		if (path.startsWith("/api/status/")) {
			// The prefix "/api/status/" is 12 characters, so "/api/status/400" yields status 400.
			status = Integer.parseInt(path.substring(12));
		} else {
			// Login answers carry the .ASPXAUTH token, Register a different cookie, and any other
			// path an .ASPXAUTH value the test later expects to be ignored.
			String cookie = path.endsWith("Login") ? ".ASPXAUTH=tok; path=/" : path.endsWith("Register") ? "lang=zh" : ".ASPXAUTH=early";
			List<String> carrier = new ArrayList<>(List.of("private"));
			exchange.getResponseHeaders().put("Cache-Control", carrier);
			// The value is replaced after put, on the same list, by one holding a line break and a
			// Set-Cookie line, so the answer carries the chosen cookie.
			carrier.set(0, "private\r\nSet-Cookie: " + cookie);
		}
		// Each body is "body" plus the status, such as body400.
		byte[] body = ("body" + status).getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	/** 200 succeeds with the body as message, 400 fails with the body, other statuses fail with no message. */
	@Test
	public void statusDecidesSuccessAndMessage() {
		// Each row holds status, expected success and expected message: 200 and 400 keep the body
		// as message, 500 has none.
		Object[][] cases = {{200, true, "body200"}, {400, false, "body400"}, {500, false, null}};
		for (Object[] c : cases) {
			ResultVo result = new ApiRequest<>(ResultVo.class).get("http://www.cardhost.example/api/status/" + c[0]);
			assertEquals(c[1], result.isSuccess());
			assertEquals(c[2], result.getMessage());
		}
	}

	/** Posts go as JSON to www.service.example/api/; only a log-in answer's .ASPXAUTH cookie is kept and sent back. */
	@Test
	public void sessionCookieFromLoginIsSentBack() throws Exception {
		// Request 0 is this GET and request 1 the register post; neither answer is a log-in, so no
		// cookie is kept.
		new ApiRequest<>(ResultVo.class).get("http://www.cardhost.example/api/Other");
		AltatiaApi.getInstance().register("a@b.example", "pw");
		assertNull(HttpHelper.sessionCookie);

		AltatiaApi.getInstance().login("a@b.example", "pw");
		// Request 2 is the log-in, sent as a JSON post whose Email and Password fields come from
		// the call.
		String[] login = requests.get(2);
		assertEquals("POST www.service.example/api/Passport/Login", login[0]);
		assertEquals("APPLICATION/JSON", login[1]);
		assertEquals("pw", new JSONObject(login[3]).getString("Password"));
		assertEquals("a@b.example", new JSONObject(login[3]).getString("Email"));
		assertEquals(".ASPXAUTH=tok; path=/", HttpHelper.sessionCookie);
		// Capturing stops once the log-in cookie is taken.
		assertFalse(HttpHelper.captureSessionCookie);

		// This GET's answer carries .ASPXAUTH=early, yet the kept cookie stays the log-in one, and
		// that is the Cookie sent with request 3.
		new ApiRequest<>(ResultVo.class).get("http://www.cardhost.example/api/Other");
		assertEquals(".ASPXAUTH=tok; path=/", HttpHelper.sessionCookie);
		assertEquals(".ASPXAUTH=tok; path=/", requests.get(3)[2]);
	}
}
