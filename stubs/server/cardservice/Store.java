/*
 * Stand-in for the card service that the app talks to (which can't be had here): the in-memory
 * state of the small working replacement (shops, cards, accounts, log-ins, devices, holdings and
 * pay records), seeded from seed.txt with times relative to the start.
 */
package cardservice;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store {

	record Shop(String id, String name, String companyName, String address, String district, String description,
			String blogUrl, String qq, String contact, String email, String shopUrl, String telephone, int colour) {
	}

	record Card(String qrCode, String cardNo, String cardIndex, String cardType, String status, String name,
			String content, String unit, String description, String rules, boolean free, boolean freeForUser,
			long duration, long usedTimes, Shop shop, long startDate, long beginExpiredDate, long expiredDate,
			long invalidDate, long registTime) {
	}

	static final class Account {
		String email, password, nickname = "", mobile = "", sex = "";
	}

	record Pay(String content, long ticks) {
	}

	/** Seconds since the epoch when this state was made; seed times are relative to it. */
	final long startTicks;
	final Map<String, Shop> shops = new LinkedHashMap<>();
	final Map<String, Card> cards = new LinkedHashMap<>();
	final Map<String, Account> accounts = new HashMap<>();
	final Set<String> devices = new HashSet<>();
	/** Holder (device id or account email) -> QR code -> when the card joined that holder. */
	final Map<String, Map<String, Long>> holdings = new HashMap<>();
	final Map<String, List<Pay>> pays = new HashMap<>();
	/** Log-in token -> account email. */
	final Map<String, String> sessions = new HashMap<>();
	/** QR code -> latest temporary pay code. */
	final Map<String, String> payCodes = new HashMap<>();

	private Store(long startTicks) {
		this.startTicks = startTicks;
	}

	Map<String, Long> holding(String holder) {
		return holdings.computeIfAbsent(holder, h -> new HashMap<>());
	}

	static Store load(long startTicks) throws IOException {
		Store store = new Store(startTicks);
		try (InputStream in = Store.class.getResourceAsStream("seed.txt")) {
			if (in == null) {
				throw new IOException("seed.txt is not on the class path next to " + Store.class.getName());
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
			String line;
			int number = 0;
			while ((line = reader.readLine()) != null) {
				number++;
				line = line.strip();
				if (line.isEmpty() || line.startsWith("#")) {
					continue;
				}
				try {
					store.add(line.split("\\|", -1));
				} catch (RuntimeException e) {
					throw new IOException("seed.txt line " + number + ": " + e.getMessage(), e);
				}
			}
		}
		return store;
	}

	private void add(String[] f) {
		switch (f[0]) {
			case "shop" -> addShop(fields(f, 14));
			case "card" -> addCard(fields(f, 21));
			case "account" -> addAccount(fields(f, 6));
			case "hold" -> {
				fields(f, 4);
				holding(f[1]).put(known(f[2]), days(f[3]));
			}
			case "pay" -> {
				fields(f, 4);
				pays.computeIfAbsent(known(f[1]), q -> new ArrayList<>()).add(new Pay(f[3], days(f[2])));
			}
			case "pays" -> {
				fields(f, 5);
				int count = Integer.parseInt(f[2]);
				long apart = Math.round(Double.parseDouble(f[3]) * 3600);
				List<Pay> list = pays.computeIfAbsent(known(f[1]), q -> new ArrayList<>());
				for (int i = 1; i <= count; i++) {
					list.add(new Pay(String.format(f[4], count - i + 1), startTicks - i * apart));
				}
			}
			default -> throw new IllegalArgumentException("unknown record kind " + f[0]);
		}
	}

	private void addShop(String[] f) {
		int colour = Integer.parseInt(f[13].replace("#", ""), 16);
		shops.put(f[1], new Shop(f[1], f[2], f[3], f[4], f[5], f[6], f[7], f[8], f[9], f[10], f[11], f[12], colour));
	}

	private void addCard(String[] f) {
		Shop shop = shops.get(f[15]);
		if (shop == null) {
			throw new IllegalArgumentException("unknown shop " + f[15]);
		}
		cards.put(f[1], new Card(f[1], f[2], f[3], f[4], f[5], f[6], f[7], f[8], f[9], f[10],
				Boolean.parseBoolean(f[11]), Boolean.parseBoolean(f[12]), Long.parseLong(f[13]), Long.parseLong(f[14]),
				shop, days(f[16]), days(f[17]), days(f[18]), days(f[19]), days(f[20])));
	}

	private void addAccount(String[] f) {
		Account account = new Account();
		account.email = f[1];
		account.password = f[2];
		account.nickname = f[3];
		account.mobile = f[4];
		account.sex = f[5];
		accounts.put(account.email, account);
	}

	private String known(String qrCode) {
		if (!cards.containsKey(qrCode)) {
			throw new IllegalArgumentException("unknown card " + qrCode);
		}
		return qrCode;
	}

	/** A day offset from the start ("-5", "0.5") as seconds since the epoch. */
	private long days(String offset) {
		return startTicks + Math.round(Double.parseDouble(offset) * 86400);
	}

	private static String[] fields(String[] f, int count) {
		if (f.length != count) {
			throw new IllegalArgumentException(f[0] + " needs " + count + " fields, has " + f.length);
		}
		return f;
	}
}
