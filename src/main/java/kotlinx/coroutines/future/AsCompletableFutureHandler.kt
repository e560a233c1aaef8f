/*
 * Copies a Deferred's outcome into a CompletableFuture when invoked as a completion callback.
 */
package kotlinx.coroutines.future

import java.util.concurrent.CompletableFuture

import kotlinx.coroutines.Deferred

private class AsCompletableFutureHandler(
    private val future: CompletableFuture<Any?>,
    private val deferred: Deferred<Any?>
) : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        try {
            // Argument e is ignored; getCompleted rethrows the Deferred's failure, caught below.
            future.complete(deferred.getCompleted())
        } catch (e: Throwable) {
            future.completeExceptionally(e)
        }
    }
}
