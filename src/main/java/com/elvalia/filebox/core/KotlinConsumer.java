/*
 * Adapts a Kotlin Function1 to the lf.g_2 interface, and accept passes each value together with
 * the stored callback to FileBoxImpl$get$2.accept.
 */
package com.elvalia.filebox.core;

import kotlin.jvm.functions.Function1;

public final class KotlinConsumer implements lf.g_2 {
    public final Function1 callback;

    public KotlinConsumer(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        FileBoxImpl$get$2.accept(obj, callback);
    }
}
