/*
 * Mirrors the billing client's connection status into the UI state, so Play Billing counts as
 * available only while the latest status is Connected.
 */
package com.elvalia.paywalllib.paywalls.reminder

import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.client.connection.ConnectionState
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.update

internal suspend fun ReminderPaywallViewModel.loadPlayBillingAvailability() {
    PayBoxInstance.getStatusFlow().collect { connectionState ->
        mutableUiState.update { uiState ->
            uiState.copy(isPlayBillingAvailable = connectionState is ConnectionState.Connected)
        }
    }
}
