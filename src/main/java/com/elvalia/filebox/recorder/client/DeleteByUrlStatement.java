/*
 * Supplies Room with the SQL for a reusable delete statement. RecordDaoImpl creates it once, and
 * DeleteCallable binds a url to it on each run.
 */
package com.elvalia.filebox.recorder.client;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

public final class DeleteByUrlStatement extends SharedSQLiteStatement {
    public DeleteByUrlStatement(RecordDatabase recordDatabase) {
        super(recordDatabase);
    }

    @Override
    @NonNull
    protected final String createQuery() {
        return "DELETE FROM record_entity WHERE url = ?";
    }
}
