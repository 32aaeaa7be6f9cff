package com.altatia;

/** Attribute values.
     */
public final class R$attr {
}
