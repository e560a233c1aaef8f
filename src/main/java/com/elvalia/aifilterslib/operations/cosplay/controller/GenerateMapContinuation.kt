/*
 * Holds the saved state of a suspended call on a GenerateCollector. The collector, the value, the
 * resumed result and a step label are kept between suspensions. invokeSuspend stores the incoming
 * result and flags label through its sign bit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "UNUSED_PARAMETER")

package com.elvalia.aifilterslib.operations.cosplay.controller

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class GenerateMapContinuation(
    collector: GenerateCollector,
    completion: Continuation<*>?
) : ContinuationImpl(completion as Continuation<Any?>?) {
    internal var value: Any? = null
    internal var label = 0
    internal var result: Any? = null
    internal var collector: GenerateCollector? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Sets the sign bit while keeping the low bits; for example, a label of 0 becomes
        // Int.MIN_VALUE, so the stored step number can still be read back.
        label = label or Int.MIN_VALUE
        throw NullPointerException()
    }
}
