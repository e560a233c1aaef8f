/*
 * Always throws IllegalStateException; the generic return type lets a call stand in any
 * expression.
 */
package com.elvalia.payboxlib;

public final class PayBoxGuard {
    public static final <T> T throwNotInitialized() {
        throw new IllegalStateException("Did you forget to add PayBoxInstance.initialize() in your Application onCreate().");
    }
}
