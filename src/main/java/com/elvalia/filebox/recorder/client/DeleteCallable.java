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
        // The statement is acquired and bound outside the transaction. The outer finally always
        // returns it through c() so that it can be reused.
        m1.f_2 statement = deleteStatement.a();
        String url = this.url;
        // A null url binds SQL NULL, which deletes nothing.
        if (url == null) {
            statement.D0(1);
        } else {
            statement.h(1, url);
        }
        try {
            roomDatabase.c();
            try {
                statement.M();
                roomDatabase.q();
                return null;
            } finally {
                roomDatabase.l();
            }
        } finally {
            deleteStatement.c(statement);
        }
    }
}
