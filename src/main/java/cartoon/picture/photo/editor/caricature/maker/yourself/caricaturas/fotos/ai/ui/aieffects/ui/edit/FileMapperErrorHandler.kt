/*
 * Passes each Throwable it receives to the listener held in ErrorReporterHolder.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.edit

import android.util.Log

import log.ErrorReporterHolder

internal object FileMapperErrorHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        // With no listener set, only this setup hint is logged and the throwable itself goes
        // unreported.
        if (ErrorReporterHolder.listener == null) {
            Log.e(
                "LyrebirdErrorReporter",
                "Did you forgot to call " +
                        "LyrebirdErrorReporter.setErrorReporterListener()" +
                        " in your application?"
            )
        }
        ErrorReporterHolder.listener?.report(e)
    }
}
