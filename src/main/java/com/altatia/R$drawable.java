package com.altatia;

/** Drawable resource values (unmodifiable).
     */
public final class R$drawable {
        /**
         * Every drawable id has 0x7f02 in the top 16 bits and the entry index in the low 16 bits;
         * base_text_color is entry 0.
         */
        public static final int base_text_color=0x7f020000;
        public static final int base_text_color_counter=0x7f020001;
        public static final int btn_account=0x7f020002;
        public static final int btn_barcode=0x7f020003;
        public static final int btn_base=0x7f020004;
        public static final int btn_code=0x7f020005;
        public static final int btn_login=0x7f020006;
        public static final int btn_register=0x7f020007;
        public static final int btn_save=0x7f020008;
        public static final int btn_scan=0x7f020009;
        public static final int btn_temp=0x7f02000a;
        /**
         * These are compile-time constant ints, so javac copies their values into every class that
         * reads them; a regenerated value only takes effect once those classes are recompiled.
         */
        public static final int ic_launcher=0x7f02000b;
        public static final int icon_refresh_down=0x7f02000c;
        public static final int icon_refresh_up=0x7f02000d;
        public static final int image_down_arrow=0x7f02000e;
        public static final int image_welcome=0x7f02000f;
        public static final int img_arrow=0x7f020010;
        public static final int img_bg=0x7f020011;
        /**
         * Each _on variant is a separate resource with its own id one entry later, e.g.
         * img_btn_account 0x12 and img_btn_account_on 0x13; the two ids do not share a value.
         */
        public static final int img_btn_account=0x7f020012;
        public static final int img_btn_account_on=0x7f020013;
        public static final int img_btn_barcode=0x7f020014;
        public static final int img_btn_barcode_on=0x7f020015;
        public static final int img_btn_base=0x7f020016;
        public static final int img_btn_base_on=0x7f020017;
        public static final int img_btn_code=0x7f020018;
        public static final int img_btn_code_on=0x7f020019;
        public static final int img_btn_detail_bg=0x7f02001a;
        public static final int img_btn_login=0x7f02001b;
        public static final int img_btn_login_on=0x7f02001c;
        public static final int img_btn_scan=0x7f02001d;
        public static final int img_btn_scan_on=0x7f02001e;
        public static final int img_btn_temp=0x7f02001f;
        public static final int img_btn_temp_on=0x7f020020;
        public static final int img_card_detail_bg=0x7f020021;
        public static final int img_card_detail_left_coupon=0x7f020022;
        public static final int img_card_detail_left_discount=0x7f020023;
        public static final int img_card_detail_left_point=0x7f020024;
        public static final int img_card_detail_left_prepaid=0x7f020025;
        public static final int img_card_detail_left_times=0x7f020026;
        public static final int img_card_detail_right=0x7f020027;
        public static final int img_card_detail_show_bg=0x7f020028;
        public static final int img_card_left_coupon=0x7f020029;
        public static final int img_card_left_discount=0x7f02002a;
        public static final int img_card_left_point=0x7f02002b;
        public static final int img_card_left_prepaid=0x7f02002c;
        public static final int img_card_left_times=0x7f02002d;
        public static final int img_card_name_bg=0x7f02002e;
        public static final int img_card_right=0x7f02002f;
        public static final int img_consume_item_bg=0x7f020030;
        public static final int img_dashline=0x7f020031;
        public static final int img_delete=0x7f020032;
        public static final int img_delete_other=0x7f020033;
        public static final int img_downarrow=0x7f020034;
        public static final int img_fancuslogo=0x7f020035;
        public static final int img_group_bg=0x7f020036;
        public static final int img_line=0x7f020037;
        public static final int img_loading=0x7f020038;
        public static final int img_login_bg=0x7f020039;
        public static final int img_register=0x7f02003a;
        public static final int img_register_on=0x7f02003b;
        public static final int img_save_card=0x7f02003c;
        public static final int img_save_card_on=0x7f02003d;
        public static final int img_search_bg=0x7f02003e;
        public static final int img_search_edit_bg=0x7f02003f;
        public static final int img_shop_logo_bg=0x7f020040;
        public static final int img_show_head_toast_bg=0x7f020041;
        public static final int img_sider_bar=0x7f020042;
        public static final int img_title_bg=0x7f020043;
        public static final int listview_corner_round=0x7f020044;
        public static final int listview_corner_round_bottom=0x7f020045;
        public static final int listview_corner_round_top=0x7f020046;
        public static final int listview_item_bg=0x7f020047;
        /**
         * loading01 and progress_bar_animation are distinct entries, 0x48 and 0x49; an id names a
         * whole resource, never a frame inside one.
         */
        public static final int loading01=0x7f020048;
        public static final int progress_bar_animation=0x7f020049;
        public static final int radio_check=0x7f02004a;
        public static final int radio_checked=0x7f02004b;
        public static final int radio_unchecked=0x7f02004c;
        public static final int shop_bottom_bg=0x7f02004d;
        public static final int shop_bottom_press_bg=0x7f02004e;
        public static final int shop_item_bg=0x7f02004f;
        public static final int shop_item_press_bg=0x7f020050;
        public static final int shop_top_bg=0x7f020051;
        /**
         * shop_top_bg_es is entry 0x52, the 83rd and last drawable. Values may change whenever
         * resources are regenerated, so persist resource names rather than these numbers.
         */
        public static final int shop_top_bg_es=0x7f020052;
}
