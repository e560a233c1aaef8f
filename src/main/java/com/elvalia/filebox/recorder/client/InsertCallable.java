/*
 * Writes one RecordEntity through the shared insertion adapter inside a transaction.
 * RecordDaoImpl.insert wraps it in a Completable, so it runs once per subscription.
 */
package com.elvalia.filebox.recorder.client;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

public final class InsertCallable implements Callable {
    public final RecordDaoImpl database;
    public final RecordEntity entity;

    public InsertCallable(RecordDaoImpl recordDaoImpl, RecordEntity recordEntity) {
        this.database = recordDaoImpl;
        this.entity = recordEntity;
    }

    @Override
    public final Object call() throws Exception {
        RoomDatabase roomDatabase = this.database.database;
        roomDatabase.beginTransaction();
        try {
            this.database.insertAdapter.insert(this.entity);
            // Without this call, endTransaction rolls back the insert.
            roomDatabase.setTransactionSuccessful();
            return null;
        } finally {
            roomDatabase.endTransaction();
        }
    }
}
