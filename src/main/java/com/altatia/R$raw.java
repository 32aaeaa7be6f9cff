package com.altatia;

/** Arbitrary raw resource values (unmodifiable).
     */
public final class R$raw {
        /**
         * Raw type 0x04: beep is entry 0, altatia entry 1.
         */
        public static final int beep=0x7f040000;
        public static final int altatia=0x7f040001;
}
