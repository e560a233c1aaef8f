/*
 * Starts the body of the auto-refreshing generations flow for a ProducerScope. invoke builds a
 * copy through create that keeps the useCase and request and stores the scope. invokeSuspend then
 * runs step 0, which logs that auto refresh has begun, or step 1, which rethrows any failure and
 * completes with Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.elvalia.aifilterslib.operations.oblevan.usecase.generations

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.channels.ProducerScope
import logging.LogEntry

internal class GetGenerationsFlowBlock(
    internal val useCase: ObleVanGenerationsUseCase,
    internal val request: GenerationsRequest,
    completion: Continuation<in GetGenerationsFlowBlock>?
) : SuspendLambda(2, completion as Continuation<Any?>?),
    Function2<ProducerScope<in List<Any?>>, Continuation<Unit>, Any?> {
    /**
     * Stored as Any? and set only by create from the scope given to invoke.
     */
    private var producerScope: Any? = null
    internal var label = 0

    override fun invoke(scope: ProducerScope<in List<Any?>>, completion: Continuation<Unit>): Any? {
        // Works on a new copy so that each collection of the flow has its own label.
        return (create(scope, completion) as GetGenerationsFlowBlock).invokeSuspend(Result.success(Unit))
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val block = GetGenerationsFlowBlock(useCase, request, completion as Continuation<GetGenerationsFlowBlock>)
        block.producerScope = value
        return block as Continuation<Unit>
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                // Rethrows a failure passed in before the log line is written.
                result.getOrThrow()
                LogEntry.LogMessage("Fetching generations: Auto Refreshing")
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
