/*
 * Supplies Room with the SQL for a reusable update of last_read_at by url. UpdateLastReadCallable
 * binds the timestamp first and the url second.
 */
package com.elvalia.filebox.recorder.client;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

public final class UpdateLastReadStatement extends SharedSQLiteStatement {
    public UpdateLastReadStatement(RecordDatabase recordDatabase) {
        super(recordDatabase);
    }

    @Override
    @NonNull
    protected final String createQuery() {
        return "UPDATE record_entity SET last_read_at=? WHERE url = ?";
    }
}
