/*
 * Guards Observable emitter calls so nothing reaches a subscriber after it has disposed.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.extensions

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.miletia.ProcessResult
import io.reactivex.ObservableEmitter

/**
 * A value sent after disposal is dropped silently.
 */
fun ObservableEmitter<ProcessResult>.emitIfActive(value: ProcessResult) {
    if (!isDisposed) onNext(value)
}

fun <T> ObservableEmitter<T>.completeIfActive() {
    if (!isDisposed) onComplete()
}
