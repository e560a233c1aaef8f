/*
 * Deletes the record_entity rows whose url equals the given url, inside a transaction, using the
 * shared delete statement held by RecordDaoImpl. It runs each time the Completable returned by
 * deleteByUrl is subscribed.
 */
package com.elvalia.filebox.recorder.client;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

public final class DeleteCallable implements Callable {
    public final RecordDaoImpl database;
    public final String url;

    public DeleteCallable(RecordDaoImpl recordDaoImpl, String url) {
        this.database = recordDaoImpl;
        this.url = url;
    }

    @Override
    public final Object call() throws Exception {
        RecordDaoImpl recordDaoImpl = this.database;
        SharedSQLiteStatement deleteStatement = recordDaoImpl.deleteStatement;
        RoomDatabase roomDatabase = recordDaoImpl.database;
        androidx.sqlite.db.SupportSQLiteStatement statement = deleteStatement.acquire();
        String url = this.url;
        // A null url binds NULL, and url = NULL is never true in SQL, so no row is deleted.
        if (url == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, url);
        }
        try {
            roomDatabase.beginTransaction();
            try {
                statement.executeUpdateDelete();
                // Without this call, endTransaction rolls the delete back.
                roomDatabase.setTransactionSuccessful();
                return null;
            } finally {
                roomDatabase.endTransaction();
            }
        } finally {
            // The statement is handed back even when the delete throws, so a later acquire on the
            // shared statement can reuse it.
            deleteStatement.release(statement);
        }
    }
}
