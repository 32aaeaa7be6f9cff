/*
 * Stand-in for the card service that the app talks to (which can't be had here): the bit of JSON
 * the small working replacement needs, reading flat request objects and writing answers.
 */
package cardservice;

import java.util.Map;
import java.util.TreeMap;

final class Json {

	private final String text;
	private int pos;

	private Json(String text) {
		this.text = text;
	}

	/**
	 * Reads a flat object such as {"Email":"a@b.c","Password":"x"}. Numbers and booleans are kept as
	 * their text, null values are left out; keys are matched ignoring case. An empty text is an empty
	 * object. Anything else throws IllegalArgumentException or IndexOutOfBoundsException.
	 */
	static Map<String, String> parseObject(String text) {
		Map<String, String> result = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
		Json parser = new Json(text);
		if (parser.peek() == 0) {
			return result;
		}
		parser.expect('{');
		boolean more = parser.peek() != '}';
		while (more) {
			String key = parser.string();
			parser.expect(':');
			String value = parser.peek() == '"' ? parser.string() : parser.word();
			if (value != null) {
				result.put(key, value);
			}
			more = parser.peek() == ',';
			if (more) {
				parser.pos++;
			}
		}
		parser.expect('}');
		if (parser.peek() != 0) {
			throw new IllegalArgumentException("text after the object");
		}
		return result;
	}

	/** The next character that is not white space, or 0 at the end. */
	private char peek() {
		while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
			pos++;
		}
		return pos < text.length() ? text.charAt(pos) : 0;
	}

	private void expect(char c) {
		if (peek() != c) {
			throw new IllegalArgumentException("expected " + c + " at " + pos);
		}
		pos++;
	}

	/** A number, true or false as written, or null for null. */
	private String word() {
		int start = pos;
		while (pos < text.length() && ",}] \t\r\n".indexOf(text.charAt(pos)) < 0) {
			pos++;
		}
		String word = text.substring(start, pos);
		if (!word.matches("null|true|false|-?\\d+(\\.\\d+)?([eE][+-]?\\d+)?")) {
			throw new IllegalArgumentException("bad value at " + start);
		}
		return word.equals("null") ? null : word;
	}

	private String string() {
		expect('"');
		StringBuilder sb = new StringBuilder();
		char c;
		while ((c = text.charAt(pos++)) != '"') {
			if (c == '\\') {
				c = text.charAt(pos++);
				switch (c) {
					case 'b' -> c = '\b';
					case 'f' -> c = '\f';
					case 'n' -> c = '\n';
					case 'r' -> c = '\r';
					case 't' -> c = '\t';
					case 'u' -> {
						c = (char) Integer.parseInt(text.substring(pos, pos + 4), 16);
						pos += 4;
					}
					default -> {
					}
				}
			}
			sb.append(c);
		}
		return sb.toString();
	}

	/** A JSON string literal, quotes included; non-ASCII is written as is. */
	static String string(String s) {
		StringBuilder sb = new StringBuilder("\"");
		for (char c : (s == null ? "" : s).toCharArray()) {
			if (c == '"' || c == '\\') {
				sb.append('\\').append(c);
			} else if (c < 0x20 || c == '\u2028' || c == '\u2029') {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.append('"').toString();
	}

	/** Builds one JSON object, fields in the order they are put. */
	static final class Obj {
		private final StringBuilder sb = new StringBuilder("{");

		Obj put(String key, String value) {
			return raw(key, string(value));
		}

		Obj put(String key, long value) {
			return raw(key, Long.toString(value));
		}

		Obj put(String key, boolean value) {
			return raw(key, Boolean.toString(value));
		}

		Obj raw(String key, String json) {
			if (sb.length() > 1) {
				sb.append(',');
			}
			sb.append(string(key)).append(':').append(json);
			return this;
		}

		@Override
		public String toString() {
			return sb + "}";
		}
	}

	static String array(Iterable<String> items) {
		return "[" + String.join(",", items) + "]";
	}

	static String card(Store.Card card, long lastUpdateTicks) {
		return new Obj()
				.put("QRCode", card.qrCode())
				.put("CardNo", card.cardNo())
				.put("CardIndex", card.cardIndex())
				.put("CardType", card.cardType())
				.put("Status", card.status())
				.put("Name", card.name())
				.put("Content", card.content())
				.put("Unit", card.unit())
				.put("Description", card.description())
				.put("Rules", card.rules())
				.put("IsFree", card.free())
				.put("IsFreeForUser", card.freeForUser())
				.put("Duration", card.duration())
				.put("UsedTimes", card.usedTimes())
				.put("StartDateTicks", card.startDate())
				.put("BeginExpiredDateTicks", card.beginExpiredDate())
				.put("ExpiredDateTicks", card.expiredDate())
				.put("InvalidDateTicks", card.invalidDate())
				.put("RegistTimeTicks", card.registTime())
				.put("LastUpdateTicks", lastUpdateTicks)
				.put("ShopId", card.shop().id())
				.raw("Shop", shop(card.shop()))
				.toString();
	}

	static String shop(Store.Shop shop) {
		return new Obj()
				.put("ShopId", shop.id())
				.put("Name", shop.name())
				.put("CompanyName", shop.companyName())
				.put("Address", shop.address())
				.put("District", shop.district())
				.put("Description", shop.description())
				.put("BlogUrl", shop.blogUrl())
				.put("QQ", shop.qq())
				.put("Contact", shop.contact())
				.put("Email", shop.email())
				.put("LogoUrl", CardService.LOGO_URL + shop.id() + ".png")
				.put("ShopUrl", shop.shopUrl())
				.put("Telephone", shop.telephone())
				.toString();
	}
}
