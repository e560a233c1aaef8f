/*
 * Holds a single Throwable handler function in a public final field.
 */
package callback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ThrowableCallback {

    public final Function1<Throwable, Unit> handler;

    public ThrowableCallback(final Function1<? super Throwable, Unit> handler) {
        // The cast is unchecked but sound, because a function that accepts any supertype of
        // Throwable also accepts a Throwable.
        this.handler = (Function1<Throwable, Unit>) handler;
    }

}
