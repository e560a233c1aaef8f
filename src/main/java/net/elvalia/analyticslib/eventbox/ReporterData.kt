package net.elvalia.analyticslib.eventbox

/**
 * Receiving end of a custom reporter: every event EventBox dispatches to it.
 */
fun interface ReporterData {
    suspend fun onEvent(eventRequest: EventRequest)
}
