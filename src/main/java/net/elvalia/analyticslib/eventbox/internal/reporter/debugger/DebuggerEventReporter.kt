/*
 * Logs each event together with the current user id, unless logging is disabled in the config.
 */
package net.elvalia.analyticslib.eventbox.internal.reporter.debugger

import kotlinx.coroutines.flow.first
import net.elvalia.analyticslib.eventbox.EventRequest
import net.elvalia.analyticslib.eventbox.internal.logger.Logger
import net.elvalia.analyticslib.eventbox.internal.reporter.EventReporter
import net.elvalia.analyticslib.eventbox.internal.user.UserDataSource

/**
 * Writes every event with the user id to the log when logging is enabled.
 */
internal class DebuggerEventReporter(
    private val debuggerEventReporterConfig: DebuggerEventReporterConfig,
    private val userDataSource: UserDataSource,
    private val logger: Logger,
) : EventReporter {
    override suspend fun report(eventRequest: EventRequest) {
        // Checking the flag first avoids suspending on the user flow when nothing would be
        // written.
        if (!debuggerEventReporterConfig.loggerConfig.isEnabled) return
        // first() suspends until the user flow emits once; the event then waits on that value.
        val userId = userDataSource.getUserID().first()
        logger.log("user=$userId event=${eventRequest.eventName} data=${eventRequest.eventData}")
    }
}
