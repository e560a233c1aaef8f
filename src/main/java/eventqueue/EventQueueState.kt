package eventqueue

import net.elvalia.analyticslib.eventbox.EventRequest

sealed class EventQueueState {
    class Empty : EventQueueState()

    class Queued(val events: List<EventRequest>) : EventQueueState()
}
