/*
 * Each time readyFlow emits true, the merged user properties are read and passed to
 * setUserProperties; false emissions are ignored.
 */
package net.elvalia.analyticslib.eventbox

import kotlinx.coroutines.flow.collectLatest

internal suspend fun EventSenderImpl.observeReadyUserProperties() {
    toolsInstanceProvider.readyFlow.collectLatest { isReady ->
        if (isReady) {
            setUserProperties(userProperties = userPropertyProviderMerger.getUserProperties())
        }
    }
}
