package com.elvalia.filebox.core;

/**
 * No-op action for callers that need an Rx Action with no side effect.
 */
public final class EmptyAction implements io.reactivex.functions.Action {
    @Override
    public final void run() {
    }
}
