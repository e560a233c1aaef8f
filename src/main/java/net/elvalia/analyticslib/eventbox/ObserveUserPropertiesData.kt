/*
 * Forwards each user-properties emission to the tool action executor as a properties action.
 * collectLatest cancels a forward that is still running when a newer value arrives.
 */
package net.elvalia.analyticslib.eventbox

import kotlinx.coroutines.flow.collectLatest
import net.elvalia.analyticslib.eventbox.internal.tools.ToolAction

internal suspend fun EventSenderImpl.observeUserPropertiesData() {
    userDataSource.getUserProperties().collectLatest { userProperties ->
        toolActionExecutor.execute(ToolAction.UserPropertiesAction(userProperties))
    }
}
