package com.elvalia.filebox.core;

/**
 * No-op action for callers that need an lf.a_2 with no side effect.
 */
public final class EmptyAction implements lf.a_2 {
    @Override
    public final void run() {
    }
}
