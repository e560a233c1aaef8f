/*
 * Implements the record DAO over a Room database. Each method builds a Single or Completable
 * around one of the Callable classes, and nothing touches the database until subscription. Reads
 * acquire a bound RoomSQLiteQuery up front. Writes share the statements and the insertion adapter
 * created once in the constructor. Each Callable reads the database and these shared objects
 * through the public fields here.
 */
package com.elvalia.filebox.recorder.client;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import io.reactivex.Single;

import java.util.ArrayList;

public final class RecordDaoImpl implements RecordDao {
    /**
     * This field is read directly by every Callable for queries and transactions.
     */
    public final RoomDatabase database;
    public final RecordInsertionAdapter insertAdapter;
    public final DeleteByUrlStatement deleteStatement;
    public final UpdateLastReadStatement updateStatement;

    public RecordDaoImpl(@NonNull RecordDatabase recordDatabase) {
        this.database = recordDatabase;
        // These objects are built once per DAO and shared by all later calls, and each Callable
        // acquires and releases its statement around a single use.
        this.insertAdapter = new RecordInsertionAdapter(recordDatabase);
        this.deleteStatement = new DeleteByUrlStatement(recordDatabase);
        this.updateStatement = new UpdateLastReadStatement(recordDatabase);
    }

    @Override
    public final io.reactivex.internal.operators.completable.CompletableFromCallable deleteByUrl(String url) {
        // The delete runs only when the Completable is subscribed, and it runs again on each
        // resubscription.
        return new io.reactivex.internal.operators.completable.CompletableFromCallable(new DeleteCallable(this, url));
    }

    @Override
    public final Single<java.util.List<RecordEntity>> getAll() {
        // The query takes zero arguments because the SQL has no placeholder. GetAllCallable
        // releases it only on finalization.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * from record_entity", 0);
        return Single.fromCallable(new GetAllCallable(this, query));
    }

    @Override
    public final Single<RecordEntity> getByUrl(String url) {
        // Argument count 1 must match the single placeholder. A null url binds NULL and matches no
        // row, so the result is NoSuchElementException.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * from record_entity WHERE url = ?", 1);
        if (url == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, url);
        }
        // The url is bound now, at call time, not at subscription.
        return Single.fromCallable(new GetByUrlCallable(this, query));
    }

    @Override
    public final io.reactivex.internal.operators.completable.CompletableFromCallable updateLastReadAt(long lastReadAt, String url) {
        return new io.reactivex.internal.operators.completable.CompletableFromCallable(new UpdateLastReadCallable(this, lastReadAt, url));
    }

    @Override
    public final io.reactivex.internal.operators.completable.CompletableFromCallable insert(RecordEntity recordEntity) {
        return new io.reactivex.internal.operators.completable.CompletableFromCallable(new InsertCallable(this, recordEntity));
    }

    @Override
    public final io.reactivex.internal.operators.completable.CompletableFromCallable deleteByUrls(ArrayList<String> list) {
        // The list is passed to DeleteByUrlsTask unchanged.
        return new io.reactivex.internal.operators.completable.CompletableFromCallable(new DeleteByUrlsTask(this, list));
    }

    @Override
    public final Single<Integer> countByUrl(String url) {
        // COUNT(*) always returns one row, so a url with no matches yields 0, not the
        // NoSuchElementException path in CountCallable.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM record_entity WHERE url = ?", 1);
        if (url == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, url);
        }
        return Single.fromCallable(new CountCallable(this, query));
    }
}
