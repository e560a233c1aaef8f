package com.elvalia.gallerylib.ui;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.SharedFlowImpl;
import kotlinx.coroutines.flow.l1_2;

import org.jetbrains.annotations.NotNull;

public final class SharedFlowHolder {
    public boolean hasPending;
    @NotNull
    public final SharedFlowImpl events = l1_2.a(1, 0, BufferOverflow.DROP_OLDEST);
    @NotNull
    public final SharedFlowImpl publicEvents = events;
}
