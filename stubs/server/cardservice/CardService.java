/*
 * Stand-in for the card service that the app talks to (which can't be had here): a small working
 * replacement keeping accounts, log-ins, devices, cards and pay records in memory, seeded from
 * seed.txt. Everything is served under /api/ whatever the Host header says.
 */
package cardservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

public final class CardService {

	static final String LOGO_URL = "http://www.cardhost.example/api/Shop/Logo/";
	private static final String JSON = "application/json; charset=utf-8";

	/** A request the service turns down: HTTP 400 with the reason as a JSON string. */
	static final class Refusal extends RuntimeException {
		private static final long serialVersionUID = 1L;

		Refusal(String reason) {
			super(reason);
		}
	}

	private record Reply(int status, String type, byte[] body, String cookie) {
		static Reply json(int status, String json) {
			return new Reply(status, JSON, json.getBytes(StandardCharsets.UTF_8), null);
		}

		static Reply ok(String json) {
			return json(200, json);
		}
	}

	private final HttpServer server;
	private final ExecutorService executor;
	private final Store store;
	private final SecureRandom random = new SecureRandom();

	private CardService(HttpServer server, ExecutorService executor, Store store) {
		this.server = server;
		this.executor = executor;
		this.store = store;
	}

	/** Starts serving on the port (all addresses) with a fresh copy of the seed state. */
	public static CardService start(int port) {
		try {
			Store store = Store.load(now());
			HttpServer server = HttpServer.create(new InetSocketAddress(port), 50);
			ExecutorService executor = Executors.newFixedThreadPool(4);
			CardService service = new CardService(server, executor, store);
			server.createContext("/api/", service::handle);
			server.setExecutor(executor);
			server.start();
			return service;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	public static void main(String[] args) {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
		start(port);
		System.out.println("Card service listening on http://0.0.0.0:" + port + "/api/");
	}

	private static long now() {
		return System.currentTimeMillis() / 1000;
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			Reply reply;
			try {
				reply = route(exchange);
			} catch (Refusal e) {
				reply = Reply.json(400, Json.string(e.getMessage()));
			} catch (IllegalArgumentException | IndexOutOfBoundsException e) {
				reply = Reply.json(400, Json.string("请求格式错误"));
			} catch (RuntimeException e) {
				e.printStackTrace();
				reply = Reply.json(500, Json.string("服务器内部错误"));
			}
			exchange.getResponseHeaders().set("Content-Type", reply.type());
			if (reply.cookie() != null) {
				setCookie(exchange, reply.cookie());
			}
			exchange.sendResponseHeaders(reply.status(), reply.body().length == 0 ? -1 : reply.body().length);
			exchange.getResponseBody().write(reply.body());
		} finally {
			exchange.close();
		}
	}

	/**
	 * The app only picks up a header spelt exactly "Set-Cookie", but HttpServer writes every header
	 * name as "Set-cookie". So the line rides on another header: the value list is checked for line
	 * breaks when put, and extended after, which HttpServer then writes out unchanged.
	 */
	private static void setCookie(HttpExchange exchange, String cookie) {
		List<String> carrier = new ArrayList<>(List.of("private"));
		exchange.getResponseHeaders().put("Cache-Control", carrier);
		carrier.set(0, "private\r\nSet-Cookie: " + cookie);
	}

	private Reply route(HttpExchange exchange) throws IOException {
		String method = exchange.getRequestMethod();
		String path = exchange.getRequestURI().getPath().substring("/api/".length());
		String token = token(exchange.getRequestHeaders().get("Cookie"));
		if (method.equals("POST")) {
			String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			Map<String, String> body = Json.parseObject(text);
			synchronized (store) {
				return switch (path) {
					case "Passport/Register" -> register(body);
					case "Passport/Login" -> login(body);
					case "Passport/ChangePassword" -> changePassword(body);
					case "Passport/SetProfile" -> setProfile(token, body);
					case "Card/NewDeviceId" -> newDeviceId();
					case "Card/BindCardToDevice" -> bind(device(body.get("DeviceId")), body.get("QRCode"));
					case "Card/BindCardToUser" -> bind(account(token).email, body.get("QRCode"));
					case "Card/MigrateDeviceToUser" -> migrate(token, body);
					case "Card/NewPayCode" -> newPayCode(body);
					default -> notFound();
				};
			}
		}
		if (method.equals("GET")) {
			Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
			if (path.startsWith("Shop/Logo/") && path.endsWith(".png")) {
				return logo(path.substring("Shop/Logo/".length(), path.length() - ".png".length()));
			}
			synchronized (store) {
				return switch (path) {
					case "Passport/GetProfile" -> profile(token);
					case "Card/GetCardByQRCode" -> {
						Store.Card card = card(query.get("qrcode"));
						yield Reply.ok(Json.card(card, lastJoined(card.qrCode())));
					}
					case "Card/GetCardCount" -> Reply.ok(Integer.toString(holderCards(token, query).size()));
					case "Card/GetCardList" -> cardList(token, query);
					case "Card/GetPayList" -> payList(query);
					default -> notFound();
				};
			}
		}
		return notFound();
	}

	// Passport

	private Reply register(Map<String, String> body) {
		String email = required(body, "Email");
		String password = required(body, "Password");
		if (store.accounts.containsKey(email)) {
			throw new Refusal("该邮箱已被注册");
		}
		Store.Account account = new Store.Account();
		account.email = email;
		account.password = password;
		store.accounts.put(email, account);
		return logIn(account, "注册成功");
	}

	private Reply login(Map<String, String> body) {
		Store.Account account = store.accounts.get(required(body, "Email"));
		if (account == null || !account.password.equals(required(body, "Password"))) {
			throw new Refusal("用户名或密码错误");
		}
		return logIn(account, "登录成功");
	}

	private Reply logIn(Store.Account account, String message) {
		byte[] bytes = new byte[16];
		random.nextBytes(bytes);
		String token = HexFormat.of().formatHex(bytes).toUpperCase();
		store.sessions.put(token, account.email);
		String cookie = ".ASPXAUTH=" + token + "; path=/; HttpOnly";
		return new Reply(200, JSON, Json.string(message).getBytes(StandardCharsets.UTF_8), cookie);
	}

	private Reply changePassword(Map<String, String> body) {
		Store.Account account = store.accounts.get(required(body, "Email"));
		String newPassword = required(body, "NewPassword");
		if (account == null) {
			throw new Refusal("没有找到此账号");
		}
		if (!account.password.equals(required(body, "Password"))) {
			throw new Refusal("密码错误");
		}
		account.password = newPassword;
		return Reply.ok(Json.string("密码修改成功"));
	}

	private Reply profile(String token) {
		Store.Account account = account(token);
		return Reply.ok(new Json.Obj()
				.put("Nickname", account.nickname)
				.put("Mobile", account.mobile)
				.put("Sex", account.sex)
				.toString());
	}

	private Reply setProfile(String token, Map<String, String> body) {
		Store.Account account = account(token);
		account.nickname = body.getOrDefault("Nickname", "");
		account.mobile = body.getOrDefault("Mobile", "");
		account.sex = body.getOrDefault("Sex", "");
		return Reply.ok(Json.string("保存成功"));
	}

	// Cards

	private Reply newDeviceId() {
		String id;
		do {
			id = String.format("dev-%06x", random.nextInt(0x1000000));
		} while (store.devices.contains(id));
		store.devices.add(id);
		store.holding(id);
		return Reply.ok(Json.string(id));
	}

	private Reply bind(String holder, String qrCode) {
		store.holding(holder).put(card(qrCode).qrCode(), now());
		return Reply.ok(Json.string("绑定成功"));
	}

	private Reply migrate(String token, Map<String, String> body) {
		Store.Account account = account(token);
		String device = device(body.get("DeviceId"));
		Map<String, Long> user = store.holding(account.email);
		long now = now();
		for (String qrCode : store.holding(device).keySet()) {
			user.put(qrCode, now);
		}
		store.holding(device).clear();
		return Reply.ok(Json.string("迁移成功"));
	}

	/** The cards of the device named in the query (or of the logged-in user), joined after lastupdateticks. */
	private List<Map.Entry<String, Long>> holderCards(String token, Map<String, String> query) {
		String deviceId = query.getOrDefault("deviceid", "").strip();
		String holder = deviceId.isEmpty() ? account(token).email : device(deviceId);
		String since = query.getOrDefault("lastupdateticks", "").strip();
		long after = since.isEmpty() ? Long.MIN_VALUE : Long.parseLong(since);
		List<Map.Entry<String, Long>> result = new ArrayList<>();
		for (Map.Entry<String, Long> entry : store.holding(holder).entrySet()) {
			if (entry.getValue() > after) {
				result.add(Map.entry(entry.getKey(), entry.getValue()));
			}
		}
		result.sort(Map.Entry.<String, Long>comparingByValue().thenComparing(Map.Entry.comparingByKey()));
		return result;
	}

	private Reply cardList(String token, Map<String, String> query) {
		List<String> items = new ArrayList<>();
		for (Map.Entry<String, Long> entry : page(holderCards(token, query), query)) {
			items.add(Json.card(store.cards.get(entry.getKey()), entry.getValue()));
		}
		return Reply.ok(Json.array(items));
	}

	private Reply payList(Map<String, String> query) {
		Store.Card card = card(query.get("qrcode"));
		List<Store.Pay> pays = new ArrayList<>(store.pays.getOrDefault(card.qrCode(), List.of()));
		pays.sort(Comparator.comparingLong(Store.Pay::ticks).reversed());
		List<String> items = new ArrayList<>();
		for (Store.Pay pay : page(pays, query)) {
			items.add(new Json.Obj().put("Content", pay.content()).put("CreateTimeTicks", pay.ticks()).toString());
		}
		return Reply.ok(Json.array(items));
	}

	private Reply newPayCode(Map<String, String> body) {
		Store.Card card = card(body.get("QRCode"));
		String code = String.format("%06d", random.nextInt(1_000_000));
		store.payCodes.put(card.qrCode(), code);
		return Reply.ok(Json.string(code));
	}

	private long lastJoined(String qrCode) {
		long last = 0;
		for (Map<String, Long> holding : store.holdings.values()) {
			last = Math.max(last, holding.getOrDefault(qrCode, 0L));
		}
		return last;
	}

	/** A solid square in the shop's colour. */
	private Reply logo(String shopId) throws IOException {
		Store.Shop shop = store.shops.get(shopId);
		if (shop == null) {
			return notFound();
		}
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 64; y++) {
			for (int x = 0; x < 64; x++) {
				image.setRGB(x, y, shop.colour());
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		return new Reply(200, "image/png", png.toByteArray(), null);
	}

	// Helpers

	private static Reply notFound() {
		return Reply.json(404, Json.string("没有找到此接口"));
	}

	private static String required(Map<String, String> body, String key) {
		String value = body.get(key);
		if (value == null || value.isBlank()) {
			throw new Refusal("缺少参数" + key);
		}
		return value.strip();
	}

	private Store.Account account(String token) {
		String email = token == null ? null : store.sessions.get(token);
		Store.Account account = email == null ? null : store.accounts.get(email);
		if (account == null) {
			throw new Refusal("请先登录");
		}
		return account;
	}

	private String device(String deviceId) {
		if (deviceId == null || !store.devices.contains(deviceId.strip())) {
			throw new Refusal("没有找到此设备");
		}
		return deviceId.strip();
	}

	private Store.Card card(String qrCode) {
		Store.Card card = qrCode == null ? null : store.cards.get(qrCode.strip());
		if (card == null) {
			throw new Refusal("没有找到此卡");
		}
		return card;
	}

	/** Page pageindex (from 1) of pagesize items; empty past the end. */
	private static <T> List<T> page(List<T> all, Map<String, String> query) {
		long index = Math.max(1, Long.parseLong(query.getOrDefault("pageindex", "1").strip()));
		long size = Math.max(1, Long.parseLong(query.getOrDefault("pagesize", "20").strip()));
		long from = (index - 1) * size;
		if (from >= all.size()) {
			return List.of();
		}
		return all.subList((int) from, (int) Math.min(all.size(), from + size));
	}

	/** The .ASPXAUTH token of the Cookie header(s), or null. */
	private static String token(List<String> cookies) {
		if (cookies == null) {
			return null;
		}
		for (String cookie : cookies) {
			int at = cookie.indexOf(".ASPXAUTH=");
			if (at >= 0) {
				int start = at + ".ASPXAUTH=".length();
				int end = cookie.indexOf(';', start);
				return cookie.substring(start, end < 0 ? cookie.length() : end).strip();
			}
		}
		return null;
	}

	private static Map<String, String> query(String rawQuery) {
		Map<String, String> result = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				result.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
			}
		}
		return result;
	}
}
