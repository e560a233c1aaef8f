package tracker

/**
 * Receives errors raised inside the analytics libraries.
 */
interface AnalyticsTracker {
    fun onError(throwable: Throwable)
}
