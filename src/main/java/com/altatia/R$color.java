package com.altatia;

/** Color values (unmodifiable).
     */
public final class R$color {
        /**
         * Fields sort by name, but the low 16 bits follow declaration order, so base_color is
         * entry 0x000d (13) while coming first in the list.
         */
        public static final int base_color=0x7f06000d;
        public static final int black=0x7f060003;
        public static final int blue=0x7f060002;
        public static final int color_gao=0x7f060009;
        public static final int color_jian=0x7f060006;
        public static final int color_jie=0x7f060007;
        public static final int color_no=0x7f06000b;
        public static final int color_yi=0x7f060008;
        public static final int color_zhi=0x7f06000a;
        public static final int contents_text=0x7f060010;
        public static final int encode_view=0x7f060011;
        public static final int gray=0x7f06000f;
        public static final int green=0x7f06000e;
        public static final int help_button_view=0x7f060012;
        public static final int help_view=0x7f060013;
        public static final int item_bg=0x7f06000c;
        public static final int possible_result_points=0x7f060014;
        public static final int result_image_border=0x7f060015;
        public static final int result_minor_text=0x7f060016;
        public static final int result_points=0x7f060017;
        public static final int result_text=0x7f060018;
        public static final int result_view=0x7f060019;
        public static final int sbc_header_text=0x7f06001a;
        public static final int sbc_header_view=0x7f06001b;
        public static final int sbc_layout_view=0x7f06001d;
        public static final int sbc_list_item=0x7f06001c;
        public static final int sbc_page_number_text=0x7f06001e;
        public static final int sbc_snippet_text=0x7f06001f;
        public static final int share_text=0x7f060020;
        public static final int share_view=0x7f060021;
        /**
         * status_text (0x23) and status_view (0x22) number in reverse of their name order, so
         * never assume color ids rise alphabetically.
         */
        public static final int status_text=0x7f060023;
        public static final int status_view=0x7f060022;
        public static final int text_black=0x7f060001;
        /**
         * text_white is entry 0x0000, the first color declared, giving 0x7f060000; colors run from
         * there to 0x26.
         */
        public static final int text_white=0x7f060000;
        public static final int title_text_color=0x7f060005;
        public static final int transparent=0x7f060004;
        public static final int viewfinder_frame=0x7f060024;
        public static final int viewfinder_laser=0x7f060025;
        public static final int viewfinder_mask=0x7f060026;
}
