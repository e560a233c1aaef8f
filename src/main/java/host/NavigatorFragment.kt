package host

import app.navigator.NavigatorTransaction

/**
 * A fragment that picks how the navigator sets it aside when another fragment covers it.
 */
interface NavigatorFragment {
    fun getNavigatorTransaction(): NavigatorTransaction
}
