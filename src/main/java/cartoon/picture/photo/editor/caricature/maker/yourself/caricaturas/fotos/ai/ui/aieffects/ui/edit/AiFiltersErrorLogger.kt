/*
 * Handles a Throwable by passing it to the reporter listener held in ErrorReporterHolder, and logs
 * a setup reminder first when no listener is set.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.edit

import android.util.Log
import log.ErrorReporterHolder

internal object AiFiltersErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        if (ErrorReporterHolder.listener == null) {
            Log.e(
                "LyrebirdErrorReporter",
                "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
            )
        }
        // With no listener, the safe call skips reporting, so the error is dropped after the
        // reminder.
        ErrorReporterHolder.listener?.report(error)
    }
}
