package com.elvalia.web2applib.event.queue

import kotlinx.coroutines.CoroutineScope
import net.elvalia.analyticslib.eventbox.ReporterData

/**
 * The EventBox reporter of web2app: queues the name of every event it receives.
 */
class Web2AppEventReporter(
    private val eventQueueController: EventQueueController,
    private val web2AppScope: CoroutineScope,
) {
    fun getReporterData(): ReporterData = ReporterData { eventRequest ->
        eventQueueController.addEvent(eventRequest.eventName)
    }
}
