# 本地卡库：user_card 保存用户（或设备）的卡，device_card_remind 记录已提醒过将要过期的卡。
# Ticks are seconds and stored as integers, so comparing them with a number passed as text works.
CREATE TABLE user_card (
	_id INTEGER PRIMARY KEY AUTOINCREMENT,
	name TEXT,
	card_index TEXT,
	card_no TEXT,
	qrCode TEXT,
	card_type TEXT,
	status TEXT,
	used_times INTEGER,
	rules TEXT,
	unit TEXT,
	isFree INTEGER,
	isFree_for_user INTEGER,
	content TEXT,
	duration INTEGER,
	begin_expired_dateTicks INTEGER,
	expired_dateTicks INTEGER,
	invalid_dateTicks INTEGER,
	last_updateTicks INTEGER,
	regist_timeTicks INTEGER,
	start_dateTicks INTEGER,
	description TEXT,
	shop_id TEXT,
	shop_name TEXT,
	shop_logoUrl TEXT,
	shop_address TEXT,
	shop_blogUrl TEXT,
	shop_companyName TEXT,
	shop_contact TEXT,
	shop_description TEXT,
	shop_district TEXT,
	shop_email TEXT,
	shop_qq TEXT,
	shop_url TEXT,
	shop_telephone TEXT
);

CREATE TABLE device_card_remind (
	_id INTEGER PRIMARY KEY AUTOINCREMENT,
	name TEXT,
	qrCode TEXT
);
