package com.altatia;

/** Resource identifiers.
     */
public final class R$id {
        /**
         * View ids take type 0x08 and are numbered in declaration order, not name order, so
         * address_id, first in the list, is entry 0x42.
         */
        public static final int address_id=0x7f080042;
        public static final int auto_focus=0x7f080021;
        public static final int blog_id=0x7f08003f;
        public static final int bt_id=0x7f080011;
        public static final int but_id=0x7f080016;
        public static final int car_type_id=0x7f080023;
        public static final int card_barcode=0x7f080029;
        public static final int card_code=0x7f080028;
        public static final int card_temp=0x7f08002a;
        public static final int contact=0x7f080041;
        /**
         * As constant ints these ids can serve as switch case labels in application code; the
         * compiler inlines each value at the point of use.
         */
        public static final int decode=0x7f080025;
        public static final int decode_failed=0x7f08002b;
        public static final int decode_succeeded=0x7f08002c;
        public static final int detail=0x7f080026;
        public static final int email_id=0x7f080043;
        public static final int encode_failed=0x7f08002d;
        public static final int encode_succeeded=0x7f08002e;
        public static final int et_id=0x7f08000d;
        public static final int female_id=0x7f08001f;
        public static final int fl_id=0x7f080010;
        public static final int gv_id=0x7f08000e;
        public static final int iv_id=0x7f080009;
        public static final int launch_product_query=0x7f08002f;
        public static final int ll_id=0x7f08000f;
        public static final int load_id=0x7f080007;
        public static final int local_id=0x7f08001a;
        public static final int location_id=0x7f08003d;
        public static final int login_id=0x7f080014;
        public static final int logo_id=0x7f080022;
        public static final int lv_id=0x7f08000a;
        public static final int male_id=0x7f08001e;
        public static final int more_id=0x7f080008;
        public static final int name_id=0x7f080017;
        public static final int nick_id=0x7f080018;
        public static final int number_id=0x7f080024;
        public static final int password_id=0x7f08001c;
        public static final int phone_id=0x7f08001b;
        public static final int preview_view=0x7f08003a;
        public static final int pull_to_refresh_image=0x7f080038;
        public static final int pull_to_refresh_progress=0x7f080039;
        public static final int pull_to_refresh_text=0x7f080036;
        public static final int pull_to_refresh_updated_at=0x7f080037;
        public static final int qq_id=0x7f080040;
        public static final int query_id=0x7f080012;
        public static final int quit=0x7f080030;
        public static final int refresh_view=0x7f080035;
        public static final int register_id=0x7f080015;
        public static final int restart_preview=0x7f080031;
        public static final int return_scan_result=0x7f080032;
        public static final int rl_id=0x7f08000c;
        public static final int save_id=0x7f080020;
        public static final int search_book_contents_failed=0x7f080033;
        public static final int search_book_contents_succeeded=0x7f080034;
        public static final int sex_id=0x7f080019;
        public static final int shop_id=0x7f080027;
        public static final int shop_name_id=0x7f08003c;
        public static final int side_bar=0x7f080013;
        public static final int summary_id=0x7f08003e;
        public static final int title_but_left=0x7f080003;
        public static final int title_but_right=0x7f080004;
        public static final int title_image_left=0x7f080005;
        public static final int title_iv_id=0x7f080006;
        public static final int title_text=0x7f080002;
        public static final int tv_id=0x7f08000b;
        public static final int umeng_common_app=0x7f080044;
        public static final int umeng_common_appIcon=0x7f080045;
        public static final int umeng_common_description=0x7f080049;
        public static final int umeng_common_notification=0x7f080047;
        public static final int umeng_common_progress_bar=0x7f08004a;
        public static final int umeng_common_progress_text=0x7f080046;
        public static final int umeng_common_title=0x7f080048;
        public static final int valid_id=0x7f08001d;
        /**
         * view_mainBody is entry 0x0000, the first id declared, giving 0x7f080000.
         */
        public static final int view_mainBody=0x7f080000;
        public static final int view_progress=0x7f080001;
        /**
         * Entries span 0x00 to 0x4a, so 75 ids share this type; an id is unique within the
         * package, not tied to one layout.
         */
        public static final int viewfinder_view=0x7f08003b;
}
