package com.altatia;

/** Dimension values (unmodifiable).
     */
public final class R$dimen {
        /**  标题栏高度等 
         */
        public static final int title_bar_height=0x7f070000;
        /**
         * Dimension entries run 0x0000 to 0x0005 under type 0x07, listed here in declaration order
         * rather than by name.
         */
        public static final int side_dialog=0x7f070001;
        public static final int margin_left_right=0x7f070002;
        public static final int margin_top=0x7f070003;
        public static final int textSize=0x7f070004;
        public static final int code=0x7f070005;
}
