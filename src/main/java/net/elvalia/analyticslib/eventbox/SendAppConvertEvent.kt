/*
 * Sends an app_convert event with empty data and payload through the internal send path.
 */
package net.elvalia.analyticslib.eventbox

internal suspend fun EventSenderImpl.sendAppConvertEvent() {
    val eventRequest = EventRequest.EventRequestBuilder("app_convert").build()

    sendEventInternally(eventRequest)
}
