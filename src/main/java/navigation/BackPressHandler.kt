package navigation

/**
 * A screen that handles back itself; true when it did.
 */
interface BackPressHandler {
    fun onBackPressed(): Boolean
}
