package navigation

/**
 * A screen that takes part in back: false when it handled back itself and stays, true to go back.
 */
interface BackPressHandler {
    fun onBackPressed(): Boolean
}
