/*
 * Handles each updated generation list as a resumable two-argument suspend lambda. invoke makes a
 * fresh copy through create, which keeps the useCase and producer scope and stores the list in
 * items. Step 0 logs the list size. Step 1 rethrows any failure and finishes with Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.elvalia.aifilterslib.operations.oblevan.usecase.generations

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.channels.ProducerScope
import logging.LogEntry

internal class GetGenerationsEmitBlock(
    internal val useCase: ObleVanGenerationsUseCase,
    producerScope: ProducerScope<in List<Any?>>,
    completion: Continuation<in GetGenerationsEmitBlock>?
) : SuspendLambda(2, completion as Continuation<Any?>?), Function2<List<Any?>, Continuation<Unit>, Any?> {
    /**
     * Narrows the scope from ProducerScope<in List<Any?>> to ProducerScope<List<Any?>> so that
     * later copies made in create can take it as it is.
     */
    internal val producerScope: ProducerScope<List<Any?>> = producerScope as ProducerScope<List<Any?>>
    /**
     * Set only by create; holds the list handed to invoke until step 0 reads it.
     */
    internal var items: Any? = null
    internal var label = 0

    override fun invoke(items: List<Any?>, completion: Continuation<Unit>): Any? {
        // Each call runs on its own copy, so two lists in a row never share label or items.
        return (create(items, completion) as GetGenerationsEmitBlock).invokeSuspend(Result.success(Unit))
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val block = GetGenerationsEmitBlock(useCase, producerScope, completion as Continuation<GetGenerationsEmitBlock>)
        block.items = value
        return block as Continuation<Unit>
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Label 0 is the first run and 1 is the resumption. Any other value, including one with
        // the sign bit set, reaches the else branch.
        when (label) {
            0 -> {
                result.getOrThrow()
                // A non-list value here fails with ClassCastException before anything is logged.
                val list = items as List<*>
                LogEntry.LogMessage("Emitting updated ObleVan generation items " + list.size)
                throw NullPointerException()
            }
            1 -> {
                result.getOrThrow()
                return Unit
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }
}
