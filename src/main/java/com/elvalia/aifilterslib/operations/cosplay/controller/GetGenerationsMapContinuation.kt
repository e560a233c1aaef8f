/*
 * Holds the saved state of a suspended call on a GetGenerationsCollector. The collector, the
 * value, the resumed result and a step label survive each suspension. invokeSuspend stores the
 * incoming result and sets the sign bit of label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "UNUSED_PARAMETER")

package com.elvalia.aifilterslib.operations.cosplay.controller

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class GetGenerationsMapContinuation(
    collector: GetGenerationsCollector,
    completion: Continuation<*>?
) : ContinuationImpl(completion as Continuation<Any?>?) {
    internal var value: Any? = null
    internal var label = 0
    internal var result: Any? = null
    internal var collector: GetGenerationsCollector? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // The step number stays in the low bits and only the top bit changes; for example, 3
        // becomes -2147483645.
        label = label or Int.MIN_VALUE
        throw NullPointerException()
    }
}
