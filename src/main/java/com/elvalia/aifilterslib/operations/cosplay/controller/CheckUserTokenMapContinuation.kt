/*
 * Holds the saved state of a suspended call on a CheckUserTokenCollector. The collector, the
 * value, the resumed result and a step label are kept between suspensions. invokeSuspend stores
 * the incoming result and sets the sign bit of label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "UNUSED_PARAMETER")

package com.elvalia.aifilterslib.operations.cosplay.controller

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class CheckUserTokenMapContinuation(
    collector: CheckUserTokenCollector,
    completion: Continuation<*>?
) : ContinuationImpl(completion as Continuation<Any?>?) {
    internal var value: Any? = null
    internal var label = 0
    internal var result: Any? = null
    internal var collector: CheckUserTokenCollector? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Setting the sign bit makes label negative while its low bits keep the step number; for
        // example, 1 becomes -2147483647.
        label = label or Int.MIN_VALUE
        throw NullPointerException()
    }
}
