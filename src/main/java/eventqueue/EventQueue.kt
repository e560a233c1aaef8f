package eventqueue

import kotlinx.coroutines.flow.MutableStateFlow
import net.elvalia.analyticslib.eventbox.EventRequest

/**
 * Events held back until the tools are ready.
 */
class EventQueue {
    val events: MutableList<EventRequest> = mutableListOf()
    val state = MutableStateFlow<EventQueueState>(EventQueueState.Empty())
}
