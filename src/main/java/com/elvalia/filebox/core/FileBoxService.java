package com.elvalia.filebox.core;

import org.jetbrains.annotations.NotNull;

/**
 * Single fetch returns an Observable; observeFiles returns a flow of results.
 */
public interface FileBoxService {

    @NotNull
    io.reactivex.Observable<FileBoxResponse> fetchItem(@NotNull FileBoxRequest fileRequest);

    @NotNull
    kotlinx.coroutines.flow.Flow<FileBoxResult> observeFiles(@NotNull FileBoxMultiRequest uniqueMultiArgumentRequest);

    /**
     * Interface fields are implicitly public static final; this one is 0.
     */
    int INITIAL_VALUE = 0;
}
