/*
 * Sends the first-open event through the internal send path, but only when the flag is true.
 */
package net.elvalia.analyticslib.eventbox

internal suspend fun EventSenderImpl.onFirstOpenChanged(isFirstOpen: Boolean) {
    if (isFirstOpen) {
        sessionDataSource.sendMyFirstOpenEvent(::sendEventInternally)
    }
}
