/*
 * Holds the suspension state of the effect-list fetch (the last resume result, a step label and a
 * saved value) on top of ContinuationImpl, which is internal to the standard library and needs
 * these suppressions.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.elvalia.aifilterslib.operations.melrivan.datasource.remote.aieffectlist

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

private class MelriVanListRemoteDataSourceGetEffectListContinuation(
    outer: MelriVanListRemoteDataSource?,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var result: Result<Any?>? = null
    var label = 0
    var outer: MelriVanListRemoteDataSource? = null
    private var savedValue: Any? = null
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the highest bit of label while keeping the step number in the lower bits, so label
        // 1 becomes Int.MIN_VALUE + 1.
        label = label or Int.MIN_VALUE
        // The outer instance is never stored, so resuming always fails
        throw NullPointerException()
    }
}
