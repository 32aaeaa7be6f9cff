/*
 * Lets a cursor be passed where a CrossProcessCursor is expected: ordinary cursor calls go through
 * CursorWrapper, while window filling, window access and onMove go straight to the same wrapped
 * cursor.
 */
package com.altatia.card.database;

import android.database.CrossProcessCursor;
import android.database.Cursor;
import android.database.CursorWindow;
import android.database.CursorWrapper;

public final class CrossProcessCursorWrapper extends CursorWrapper implements CrossProcessCursor {
    private CrossProcessCursor delegate;

    public CrossProcessCursorWrapper(Cursor cursor) {
        super(cursor);
        // The cast fails with ClassCastException unless the given cursor is itself a
        // CrossProcessCursor.
        this.delegate = (CrossProcessCursor) cursor;
    }

    @Override
    public final void fillWindow(int position, CursorWindow window) {
        this.delegate.fillWindow(position, window);
    }

    @Override
    public final CursorWindow getWindow() {
        return this.delegate.getWindow();
    }

    @Override
    public final boolean onMove(int oldPosition, int newPosition) {
        return this.delegate.onMove(oldPosition, newPosition);
    }
}
