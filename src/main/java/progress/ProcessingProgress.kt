package progress

/**
 * Stage of a processing run: nothing running, running at a percent, finished, or failed.
 */
sealed class ProcessingProgress {
    object Idle : ProcessingProgress()
    data class Running(val percent: Int) : ProcessingProgress()
    class Success : ProcessingProgress()
    data class Failure(val throwable: Throwable) : ProcessingProgress()
}
