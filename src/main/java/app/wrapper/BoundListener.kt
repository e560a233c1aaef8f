/*
 * Adapts one untyped target to two RxJava roles. As a subscribe source it casts the target to
 * MagicCache and removes stale files. As a Consumer it casts the target to a one-argument function
 * and forwards each value.
 */
package app.wrapper

import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import io.reactivex.functions.Consumer
import java.io.File

class BoundListener(val target: Any?) : CompletableOnSubscribe, Consumer<Any?> {

    // Deletes the cached files that do not belong to the current version
    override fun subscribe(emitter: CompletableEmitter) {
        val magicCache = target as MagicCache

        val oldCacheFiles = File(magicCache.directory)
            .listFiles()
            ?.filter {
                with(it) {
                    !name.contains(magicCache.version.toString())
                }
            }

        // If listFiles returns null, nothing is deleted and the completable still completes.
        oldCacheFiles?.forEach { it.delete() }
        emitter.onComplete()
    }

    override fun accept(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val function = target as (Any?) -> Unit

        function.invoke(value)
    }
}
