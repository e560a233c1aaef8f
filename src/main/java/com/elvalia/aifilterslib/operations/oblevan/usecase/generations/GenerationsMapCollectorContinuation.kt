/*
 * Carries the state of a suspended emit on a GenerationsMapCollector. When resumed, it stores the
 * incoming result and flags label with its sign bit. It then calls emit again with itself, so emit
 * receives the saved label and result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.elvalia.aifilterslib.operations.oblevan.usecase.generations

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class GenerationsMapCollectorContinuation(
    internal val collector: GenerationsMapCollector,
    completion: Continuation<*>?
) : ContinuationImpl(completion as Continuation<Any?>?) {
    internal var value: Any? = null
    internal var label = 0
    internal var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Marks the call as a resumption of the suspended emit.
        label = label or Int.MIN_VALUE
        // Passes null as the value because the resumed value is already kept in result above.
        return collector.emit(null, this)
    }
}
