package com.altatia.card.database;

import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Holds the lock that every DatabaseTask takes and the hook it uses to open the database.
 */
public abstract class DatabaseHolder {

	final Lock dbLock = new ReentrantLock();

	protected abstract SQLiteDatabase openDatabase(boolean paramBoolean);
}
