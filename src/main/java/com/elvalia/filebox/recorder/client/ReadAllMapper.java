package com.elvalia.filebox.recorder.client;

import kotlin.jvm.functions.Function1;

/**
 * Adapts a Kotlin Function1 to the lf.i_2 interface, and apply passes each input together with the
 * function to RoomRecorder$readAll$1.apply.
 */
public final class ReadAllMapper implements lf.i_2 {
    public final Function1 function;

    public ReadAllMapper(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        return RoomRecorder$readAll$1.apply(obj, function);
    }
}
