package com.elvalia.filebox.recorder.client;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.k0_2;
import androidx.room.l0_2;

import io.reactivex.internal.operators.single.SingleCreate;

import java.util.ArrayList;

/**
 * The insert adapter and shared statements are built once per DAO and reused by every call.
 */
public final class RecordDaoImpl implements RecordDao {
    public final RoomDatabase database;
    public final RecordInsertionAdapter insertAdapter;
    public final DeleteByUrlStatement deleteStatement;
    public final UpdateLastReadStatement updateStatement;

    public RecordDaoImpl(@NonNull RecordDatabase recordDatabase) {
        this.database = recordDatabase;
        this.insertAdapter = new RecordInsertionAdapter(recordDatabase);
        this.deleteStatement = new DeleteByUrlStatement(recordDatabase);
        this.updateStatement = new UpdateLastReadStatement(recordDatabase);
    }

    @Override
    public final io.reactivex.internal.operators.completable.b_2 deleteByUrl(String url) {
        // No SQL runs here. The callable does the work only when the returned source invokes it.
        return new io.reactivex.internal.operators.completable.b_2(new DeleteCallable(this, url));
    }

    @Override
    public final SingleCreate getAll() {
        // Argument count 0 means the query has no placeholders. Each call creates a new query,
        // which is released by the callable's finalize.
        k0_2 query = k0_2.c(0, "SELECT * from record_entity");
        return new SingleCreate(new l0_2(new GetAllCallable(this, query)));
    }

    @Override
    public final SingleCreate getByUrl(String url) {
        // Argument count 1 must match the single placeholder. A null url binds NULL and matches no
        // row, so the result is EmptyResultSetException.
        k0_2 query = k0_2.c(1, "SELECT * from record_entity WHERE url = ?");
        if (url == null) {
            query.D0(1);
        } else {
            query.h(1, url);
        }
        return new SingleCreate(new l0_2(new GetByUrlCallable(this, query)));
    }

    @Override
    public final io.reactivex.internal.operators.completable.b_2 updateLastReadAt(long lastReadAt, String url) {
        return new io.reactivex.internal.operators.completable.b_2(new UpdateLastReadCallable(this, lastReadAt, url));
    }

    @Override
    public final io.reactivex.internal.operators.completable.b_2 insert(RecordEntity recordEntity) {
        return new io.reactivex.internal.operators.completable.b_2(new InsertCallable(this, recordEntity));
    }

    @Override
    public final io.reactivex.internal.operators.completable.b_2 insertAll(ArrayList list) {
        return new io.reactivex.internal.operators.completable.b_2(new DeleteByUrlsTask(this, list));
    }

    @Override
    public final SingleCreate countByUrl(String url) {
        // When no row matches, the count is 0 and is returned as a value, not an error.
        k0_2 query = k0_2.c(1, "SELECT COUNT(*) FROM record_entity WHERE url = ?");
        if (url == null) {
            query.D0(1);
        } else {
            query.h(1, url);
        }
        return new SingleCreate(new l0_2(new CountCallable(this, query)));
    }
}
