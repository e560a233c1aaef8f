/*
 * Hands push token syncing to the push token repository.
 */
package net.elvalia.analyticslib.eventbox

internal fun EventSenderImpl.syncPushToken() {
    pushTokenRepository.sync()
}
