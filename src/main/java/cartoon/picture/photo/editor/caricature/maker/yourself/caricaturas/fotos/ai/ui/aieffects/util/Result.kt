package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.util

import java.util.concurrent.CancellationException

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext

/**
 * Runs [block] in [context] and wraps its outcome in a [Result]; timeouts and other
 * exceptions become failures, while any other cancellation is rethrown.
 */
suspend inline fun <R> tryCatchingWithContext(
    context: CoroutineContext,
    crossinline block: suspend CoroutineScope.() -> R,
): Result<R> {
    return withContext(context) {
        try {
            Result.success(block())
        } catch (e: TimeoutCancellationException) {
            println(e)
            Result.failure(e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            println(e)
            Result.failure(e)
        }
    }
}
