/*
 * Runs one database operation: execute locks the holder, opens the database, calls run, then
 * closes every cursor run opened and the database before unlocking. Cursors from query are tracked
 * so run need not close them itself; any exception is printed and the result becomes null.
 */
package com.altatia.card.database;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class DatabaseTask<T> extends BaseDao {

	private List<Cursor> cursors = new ArrayList();
	final DatabaseHolder holder;

	public DatabaseTask(DatabaseHolder paramDatabaseHolder) {
		this.holder = paramDatabaseHolder;
	}

	private void closeCursors() {
		Iterator localIterator = this.cursors.iterator();
		while (localIterator.hasNext()) {
			Cursor localCursor = (Cursor) localIterator.next();
			localCursor.close();
			localIterator.remove();
		}
		if (this.database != null)
			this.database.close();
	}

	@Override
	protected final Cursor query(String paramString1,
			String[] paramArrayOfString1, String paramString2,
			String[] paramArrayOfString2, String paramString3,
			String paramString4, String paramString5) {
		Cursor localCursor = super.query(paramString1, paramArrayOfString1,
				paramString2, paramArrayOfString2, paramString3, paramString4,
				paramString5);
		this.cursors.add(localCursor);
		return localCursor;
	}

	protected abstract T run();

	/**
	 * The lock is taken before the try, so the unlock in finally always pairs with it; a failure
	 * while closing is caught so the unlock still happens.
	 */
	public final T execute(boolean paramBoolean) {
		T localObject = null;
		this.holder.dbLock.lock();
		try {
			this.database = this.holder.openDatabase(paramBoolean);
			return run();
		} catch (Exception localException1) {
			localException1.printStackTrace();
			return localObject;
		} finally {
			try {
				closeCursors();
			} catch (Exception localException2) {
				localException2.printStackTrace();
			}
			this.holder.dbLock.unlock();
		}
	}
}
