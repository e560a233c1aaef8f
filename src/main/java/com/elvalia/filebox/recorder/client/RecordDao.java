package com.elvalia.filebox.recorder.client;

import io.reactivex.Single;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public interface RecordDao {

    @NotNull
    io.reactivex.internal.operators.completable.CompletableFromCallable deleteByUrl(@NotNull String url);

    @NotNull
    Single<java.util.List<RecordEntity>> getAll();

    /**
     * Fails with NoSuchElementException when no row has this url, rather than emitting null.
     */
    @NotNull
    Single<RecordEntity> getByUrl(@NotNull String url);

    /**
     * lastReadAt is bound before url, matching the placeholder order of the UPDATE.
     */
    @NotNull
    io.reactivex.internal.operators.completable.CompletableFromCallable updateLastReadAt(long lastReadAt, @NotNull String url);

    @NotNull
    io.reactivex.internal.operators.completable.CompletableFromCallable insert(@NotNull RecordEntity recordEntity);

    @NotNull
    io.reactivex.internal.operators.completable.CompletableFromCallable deleteByUrls(@NotNull ArrayList<String> urls);

    /**
     * Count the number of records with a specific URL
     * @param url URL to search for
     * @return Count of records with the URL
     */
    @NotNull
    Single<Integer> countByUrl(@NotNull String url);
}
