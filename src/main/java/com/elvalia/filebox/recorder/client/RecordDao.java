package com.elvalia.filebox.recorder.client;

import io.reactivex.internal.operators.single.SingleCreate;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public interface RecordDao {

    @NotNull
    io.reactivex.internal.operators.completable.b_2 deleteByUrl(@NotNull String url);

    @NotNull
    SingleCreate getAll();

    /**
     * Fails with EmptyResultSetException when no row has this url, rather than emitting null.
     */
    @NotNull
    SingleCreate getByUrl(@NotNull String url);

    /**
     * lastReadAt is bound before url, matching the placeholder order of the UPDATE.
     */
    @NotNull
    io.reactivex.internal.operators.completable.b_2 updateLastReadAt(long lastReadAt, @NotNull String url);

    @NotNull
    io.reactivex.internal.operators.completable.b_2 insert(@NotNull RecordEntity recordEntity);

    @NotNull
    io.reactivex.internal.operators.completable.b_2 insertAll(@NotNull ArrayList list);

    /**
     * Count the number of records with a specific URL
     * @param url URL to search for
     * @return Count of records with the URL
     */
    @NotNull
    SingleCreate countByUrl(@NotNull String url);
}
