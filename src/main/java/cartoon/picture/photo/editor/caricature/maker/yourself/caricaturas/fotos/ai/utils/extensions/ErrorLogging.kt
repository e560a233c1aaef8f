/*
 * Sends throwables, with their stack traces, to the Android error log under the tag ToonArt.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.extensions

import android.util.Log

fun Throwable.logError() {
    Log.e("ToonArt", message, this)
}

fun reportError(error: Throwable) {
    error.logError()
}
