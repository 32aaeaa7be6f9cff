package com.altatia;

/** Style resource values (unmodifiable).
     */
public final class R$style {
        public static final int body=0x7f0a0004;
        public static final int layout_fill=0x7f0a0000;
        public static final int layout_fill_wrap=0x7f0a0002;
        public static final int layout_wrap_content=0x7f0a0001;
        public static final int layout_wrap_fill=0x7f0a0003;
        public static final int title_bar=0x7f0a0005;
        /**
         * Style fields appear in declaration order, so title_left_but (0x07) is listed ahead of
         * title_text (0x06) although its value is higher.
         */
        public static final int
 title_left_but=0x7f0a0007;
        public static final int
 title_right_but=0x7f0a0008;
        public static final int
 title_text=0x7f0a0006;
        public static final int
 super_dialog=0x7f0a0009;
        public static final int dialog=0x7f0a000a;
        public static final int dialog_windowFullscreen=0x7f0a000b;
        public static final int
 base_list_style=0x7f0a000c;
        public static final int
 register_left_text=0x7f0a000d;
        public static final int
 register_right_text=0x7f0a000e;
        public static final int base_but=0x7f0a000f;
        /**
         * custom_relative_single is entry 0x10, the seventeenth and last style under type 0x0a.
         */
        public static final int
 custom_relative_single=0x7f0a0010;
}
