package com.altatia;

/** Array values (unmodifiable).
     */
public final class R$array {
        /**
         * Package 0x7f, type 0x05, entry 0x0000; card_group is the only array resource.
         */
        public static final int card_group=0x7f050000;
}
