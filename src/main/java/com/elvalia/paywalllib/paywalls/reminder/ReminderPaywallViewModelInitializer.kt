/*
 * Builds the factory lambda that creates a ReminderPaywallViewModel from the given request and
 * ignores any CreationExtras.
 */
package com.elvalia.paywalllib.paywalls.reminder

import androidx.lifecycle.viewmodel.CreationExtras

internal fun reminderPaywallViewModelInitializer(
    request: ReminderPaywallFragmentRequest
): (CreationExtras.() -> ReminderPaywallViewModel) {
    return { ReminderPaywallViewModel(request) }
}
