/*
 * Wraps the logger switch that DebuggerEventReporter checks before each event.
 */
package net.elvalia.analyticslib.eventbox.internal.reporter.debugger

import net.elvalia.analyticslib.eventbox.internal.logger.LoggerConfig

class DebuggerEventReporterConfig(val loggerConfig: LoggerConfig)
