package navigation

/**
 * A screen that has already sent its exit (cancel) result.
 */
interface ExitRequestHandler {
    fun isExitRequested(): Boolean
}
