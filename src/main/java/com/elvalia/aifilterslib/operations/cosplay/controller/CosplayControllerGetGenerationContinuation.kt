/*
 * Holds the saved state of a suspended generation lookup on a CosplayController. The controller,
 * the resumed result and a step label are kept between suspensions. invokeSuspend stores the
 * incoming value and sets the sign bit of label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "UNUSED_PARAMETER")

package com.elvalia.aifilterslib.operations.cosplay.controller

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class CosplayControllerGetGenerationContinuation(
    controller: CosplayController,
    completion: Continuation<in CosplayControllerGetGenerationContinuation>?
) : ContinuationImpl(completion as Continuation<Any?>?) {
    internal var label = 0
    internal var result: Any? = null
    internal var controller: CosplayController? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // ORing with Int.MIN_VALUE only sets the top bit, so a label of 2 becomes -2147483646 and
        // the step number stays in the low bits.
        label = label or Int.MIN_VALUE
        throw NullPointerException()
    }
}
