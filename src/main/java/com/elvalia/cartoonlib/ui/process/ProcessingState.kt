package com.elvalia.cartoonlib.ui.process

/**
 * What the processing screen shows.
 */
data class ProcessingState(val status: ProcessingStatus)

/**
 * Progress in percent, then the end: cancelled, completed, or failed with the error.
 */
sealed class ProcessingStatus {

    data class Progress(val progress: Int) : ProcessingStatus()

    object Cancelled : ProcessingStatus()

    object Completed : ProcessingStatus()

    data class Failed(val error: Throwable) : ProcessingStatus()
}
