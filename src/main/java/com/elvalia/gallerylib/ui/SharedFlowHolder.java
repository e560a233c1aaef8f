/*
 * Holds a shared flow of GalleryPermissionState events, exposing the mutable flow for emitting and
 * a read-only view for collecting.
 */
package com.elvalia.gallerylib.ui;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

import org.jetbrains.annotations.NotNull;

public final class SharedFlowHolder {
    public boolean hasPending;
    @NotNull
    public final MutableSharedFlow<GalleryPermissionState> mutableEvents = SharedFlowKt.MutableSharedFlow(1, 0, BufferOverflow.DROP_OLDEST);
    @NotNull
    public final SharedFlow<GalleryPermissionState> events = mutableEvents;
}
