/*
 * Runs a prepared, already bound count query against the record database and returns the integer
 * in the first column of the first row. RecordDaoImpl.countByUrl wraps it in Single.fromCallable,
 * so it runs once per subscription.
 */
package com.elvalia.filebox.recorder.client;

import android.database.Cursor;

import java.util.NoSuchElementException;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.concurrent.Callable;

public final class CountCallable implements Callable {
    public final RecordDaoImpl database;
    public final RoomSQLiteQuery query;

    public CountCallable(RecordDaoImpl recordDaoImpl, RoomSQLiteQuery query) {
        this.database = recordDaoImpl;
        this.query = query;
    }

    @Override
    public final Object call() throws Exception {
        RoomDatabase roomDatabase = this.database.database;
        RoomSQLiteQuery query = this.query;
        Cursor cursor = androidx.room.util.DBUtil.query(roomDatabase, query, false, null);
        try {
            Integer num = null;
            // An empty cursor or a NULL first column leaves num null, which leads to the
            // NoSuchElementException below instead of a returned null.
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                num = cursor.getInt(0);
            }
            if (num != null) {
                return num;
            }
            throw new NoSuchElementException("Query returned empty result set: ".concat(query.getSql()));
        } finally {
            // The cursor is closed on both the success path and the exception path.
            cursor.close();
        }
    }

    @Override
    public final void finalize() {
        // The query is released only here and not in call, so the same bound query can be run
        // again if the Single is subscribed more than once.
        this.query.release();
    }
}
