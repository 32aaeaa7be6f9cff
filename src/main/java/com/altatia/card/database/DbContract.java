/*
 * Declares an empty final class that holds no fields or methods.
 */
package com.altatia.card.database;

public final class DbContract {
}
