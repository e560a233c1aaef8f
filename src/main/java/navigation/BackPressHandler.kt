package navigation

/**
 * A screen that sees back first: true lets the back go on (the screen closes), false keeps it open.
 */
interface BackPressHandler {
    fun onBackPressed(): Boolean
}
