package com.elvalia.filebox.core;

import org.jetbrains.annotations.NotNull;

/**
 * Single fetch returns if_.g_2; observeFiles returns a flow of results.
 */
public interface FileBoxService {

    @NotNull
    if_.g_2<FileBoxResponse> fetchItem(@NotNull FileBoxRequest fileRequest);

    @NotNull
    kotlinx.coroutines.flow.d_2<FileBoxResult> observeFiles(@NotNull FileBoxMultiRequest uniqueMultiArgumentRequest);

    /**
     * Interface fields are implicitly public static final; this one is 0.
     */
    int INITIAL_VALUE = 0;
}
