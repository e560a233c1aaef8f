/*
 * Drives the generation refresh as a resumable state machine. Step 0 starts the run, step 1
 * receives the local list and logs its size, and step 2 receives a StateFetchResult and logs
 * either the error message or the success correlation id. Step 4 advances itemIndex until it
 * reaches itemCount. After steps 2 and 3, control moves on to the shared iterator, which takes the
 * next pending generation. The fields keep the scope, loop position and current item across
 * suspensions.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.elvalia.aifilterslib.operations.oblevan.usecase.generations

import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import logging.LogEntry

/**
 * Loads the locally stored generations and checks the state of each one against the remote source.
 */
internal class GetGenerationsFetchBlock(
    internal val useCase: ObleVanGenerationsUseCase,
    internal val request: GenerationsRequest,
    completion: Continuation<in GetGenerationsFetchBlock>?
) : SuspendLambda(2, completion as Continuation<Any?>?), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /**
     * Set only by create from the CoroutineScope passed to invoke.
     */
    private var scope: Any? = null
    internal var currentUseCase: Any? = null
    internal var currentRequest: Any? = null
    /**
     * Holds the pending generations and is read once steps 2 and 3 fall through below the when.
     */
    internal var iterator: Any? = null
    internal var currentItem: Any? = null
    internal var itemCount = 0
    /**
     * itemIndex and itemCount bound the loop that step 4 advances.
     */
    internal var itemIndex = 0
    internal var label = 0

    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? {
        // Every run starts from a fresh copy, so label and loop fields begin at zero.
        return (create(scope, completion) as GetGenerationsFetchBlock).invokeSuspend(Result.success(Unit))
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val block = GetGenerationsFetchBlock(useCase, request, completion as Continuation<GetGenerationsFetchBlock>)
        block.scope = value
        return block as Continuation<Unit>
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                result.getOrThrow()
                throw NullPointerException()
            }
            1 -> {
                // Step 1 needs a List as its resumed value; any other type fails with
                // ClassCastException.
                val list = result.getOrThrow() as List<*>
                LogEntry.LogMessage("Fetched current generations from local : " + list.size)
                throw NullPointerException()
            }
            2 -> {
                val fetchResult = result.getOrThrow() as StateFetchResult
                // Error and Success are tested in turn. A result that is neither leaves the when
                // and goes on to the iterator.
                if (fetchResult is StateFetchResult.Error) {
                    LogEntry.LogMessage(
                        "Failed while fetching ObleVan generations from remote " + fetchResult.throwable.message
                    )
                    throw NullPointerException()
                }
                if (fetchResult is StateFetchResult.Success) {
                    LogEntry.LogMessage(
                        "Fetched Successfully! Will be persist into database. " + fetchResult.data.correlationId
                    )
                    throw NullPointerException()
                }
            }
            // Step 3 only rethrows a failure, then continues with the iterator the same way step 2
            // does.
            3 -> result.getOrThrow()
            4 -> {
                result.getOrThrow()
                val nextIndex = itemIndex + 1
                // For example, with itemCount 3 and itemIndex 2, nextIndex is 3 and the block
                // finishes with Unit. With itemIndex 0, it moves on to 1.
                if (nextIndex >= itemCount) {
                    return Unit
                }
                itemIndex = nextIndex
                // Resetting to 1 sends the next resumption back to the step that receives a list.
                label = 1
                throw NullPointerException()
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // States 2 and 3 go on with the next pending generation.
        val pending = iterator as Iterator<*>
        if (pending.hasNext()) {
            pending.next()
            // Runs only while a pending generation is left; the value taken from next is not kept.
            LogEntry.LogMessage("Will fetch from remote data source to check generation state")
            throw NullPointerException()
        }
        throw NullPointerException()
    }
}
