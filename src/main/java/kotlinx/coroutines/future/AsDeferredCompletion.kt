package kotlinx.coroutines.future

import java.util.concurrent.CompletionException

import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.handleCoroutineException

@OptIn(InternalCoroutinesApi::class)
private class AsDeferredCompletion(
    private val result: CompletableDeferred<Any?>
) : (Any?, Throwable?) -> Any {
    override fun invoke(value: Any?, throwable: Throwable?): Any {
        // Failures while completing result are passed to handleCoroutineException instead of
        // propagating.
        return try {
            // A null throwable means success, so a null value still completes normally.
            if (throwable == null) {
                result.complete(value)
            } else {
                // Unwrap the original exception from a CompletionException, if it has a cause
                result.completeExceptionally((throwable as? CompletionException)?.cause ?: throwable)
            }
        } catch (ex: Throwable) {
            handleCoroutineException(EmptyCoroutineContext, ex)
            Unit
        }
    }
}
