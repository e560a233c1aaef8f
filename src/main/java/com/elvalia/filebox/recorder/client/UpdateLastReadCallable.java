/*
 * Sets last_read_at for the record_entity rows matching a url, inside a transaction, using the
 * shared update statement held by RecordDaoImpl. It runs once per subscription of the Completable
 * from updateLastReadAt.
 */
package com.elvalia.filebox.recorder.client;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

public final class UpdateLastReadCallable implements Callable {
    public final RecordDaoImpl database;
    public final long lastReadAt;
    public final String url;

    public UpdateLastReadCallable(RecordDaoImpl recordDaoImpl, long lastReadAt, String url) {
        this.database = recordDaoImpl;
        this.lastReadAt = lastReadAt;
        this.url = url;
    }

    @Override
    public final Object call() throws Exception {
        RecordDaoImpl recordDaoImpl = this.database;
        SharedSQLiteStatement updateStatement = recordDaoImpl.updateStatement;
        RoomDatabase roomDatabase = recordDaoImpl.database;
        androidx.sqlite.db.SupportSQLiteStatement statement = updateStatement.acquire();
        // Index 1 is the SET value and index 2 is the WHERE url, following the order of the
        // placeholders in UpdateLastReadStatement.
        statement.bindLong(1, this.lastReadAt);
        String url = this.url;
        // A null url binds NULL, which matches no row, so nothing is updated and no error is
        // raised.
        if (url == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, url);
        }
        try {
            roomDatabase.beginTransaction();
            try {
                statement.executeUpdateDelete();
                // Without this call, endTransaction rolls the update back.
                roomDatabase.setTransactionSuccessful();
                return null;
            } finally {
                roomDatabase.endTransaction();
            }
        } finally {
            // The statement is handed back even if the update throws, so the shared statement can
            // be acquired again later.
            updateStatement.release(statement);
        }
    }
}
