package com.elvalia.web2applib.event.queue

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * Names of the events still to be posted, oldest first.
 */
class EventQueueController(private val web2AppScope: CoroutineScope) {
    private val queue = MutableStateFlow<List<String>>(emptyList())

    val eventQueue: StateFlow<List<String>> = queue

    fun addEvent(eventName: String) {
        queue.update { it + eventName }
    }

    /**
     * Drops the head of the queue once it has been posted.
     */
    fun removeSentEvent() {
        queue.update { it.drop(1) }
    }
}
