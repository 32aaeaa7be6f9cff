package com.altatia;

/** Activity xml id values (unmodifiable).
     */
public final class R$layout {
        /**
         * Layout ids use type 0x03 and here follow name order: about is entry 0 and welcome entry
         * 0x19, 26 layouts in all.
         */
        public static final int about=0x7f030000;
        public static final int capture=0x7f030001;
        public static final int card_bar_code=0x7f030002;
        public static final int card_detail=0x7f030003;
        public static final int card_detail_part=0x7f030004;
        public static final int card_group=0x7f030005;
        public static final int card_item=0x7f030006;
        public static final int card_temporary_code=0x7f030007;
        public static final int consume=0x7f030008;
        public static final int consume_item=0x7f030009;
        public static final int home=0x7f03000a;
        public static final int input=0x7f03000b;
        public static final int next_page=0x7f03000c;
        public static final int pull_to_refresh_header=0x7f03000d;
        public static final int shop=0x7f03000e;
        public static final int template=0x7f03000f;
        public static final int template_failure=0x7f030010;
        /**
         * Pass these to setContentView or an inflater; a layout id is a different resource type
         * from an R$id view id and cannot stand in for one.
         */
        public static final int umeng_common_download_notification=0x7f030011;
        public static final int user_card=0x7f030012;
        public static final int user_center=0x7f030013;
        public static final int user_login=0x7f030014;
        public static final int user_modify_password=0x7f030015;
        public static final int user_register=0x7f030016;
        public static final int user_setting=0x7f030017;
        public static final int view_loading=0x7f030018;
        public static final int welcome=0x7f030019;
}
