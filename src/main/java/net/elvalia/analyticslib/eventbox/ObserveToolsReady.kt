/*
 * Once readyFlow emits true, three coroutines start in scope: one pushes the user id to the tools,
 * one runs observeUserPropertiesData, and one sends queued events. Because they are launched in
 * scope and not as children of the collectLatest block, a later emission does not cancel them, and
 * each true emission starts another set.
 */
package net.elvalia.analyticslib.eventbox

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.internal.tools.ToolAction
import eventqueue.EventQueueState

internal suspend fun EventSenderImpl.observeToolsReady() {
    toolsInstanceProvider.readyFlow.collectLatest { isReady ->
        if (isReady) {
            // set user id to all tools
            scope.launch {
                // Null ids are skipped. For each non-null id, the push token is updated before
                // SetUserId runs, and a newer id cancels any unfinished work for the previous one.
                userDataSource.userId().filterNotNull().collectLatest { userId ->
                    pushTokenRepository.update()
                    toolActionExecutor.execute(ToolAction.SetUserId(userId))
                }
            }

            // observe and send user properties
            scope.launch {
                observeUserPropertiesData()
            }

            // send all events stored in the event queue
            scope.launch {
                eventQueue.state.collectLatest { eventQueueState ->
                    if (eventQueueState is EventQueueState.Loaded) {
                        // Only a Loaded state is sent. The queue is then cleared and set to Empty,
                        // so this collector does not resend the same events.
                        eventQueueState.events.forEach { event ->
                            sendEvent(event)
                        }

                        // clear event queue
                        eventQueue.events.clear()
                        eventQueue.state.value = EventQueueState.Empty()
                    }
                }
            }
        }
    }
}
