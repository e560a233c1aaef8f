/*
 * Maps a ProcessingProgress to what the screen shows: a percent text for Running or Success, and a
 * message picked by the Failure's exception type.
 */
package progress

import android.content.Context
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.error.WrongDateTimeError
import java.net.UnknownHostException

/**
 * One emitted processing state, with the texts the processing screen shows for it.
 */
class ProcessingCallbacks(val processingProgress: ProcessingProgress) {

    /**
     * Running(42) gives "42%" and Success gives "100%". Idle and Failure give an empty string.
     */
    fun progressText(context: Context): String =
        when (processingProgress) {
            is ProcessingProgress.Running -> "${processingProgress.percent}%"
            is ProcessingProgress.Success -> "100%"
            else -> ""
        }

    fun errorMessage(context: Context): String {
        // Any state other than Failure leaves this null, which falls through to unknown_error.
        val throwable = (processingProgress as? ProcessingProgress.Failure)?.throwable
        return context.getString(
            when (throwable) {
                is WrongDateTimeError -> R.string.sketch_datetime_adjust
                is UnknownHostException -> R.string.no_network_dialog_title
                else -> R.string.unknown_error
            }
        )
    }
}
