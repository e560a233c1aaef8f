/*
 * Puts the view model's restore availability back to its Idle state.
 */
package com.elvalia.paywalllib.paywalls.reminder

internal fun ReminderPaywallViewModel.clearRestoreState() {
    mutableAvailability.value = Availability.Idle
}
