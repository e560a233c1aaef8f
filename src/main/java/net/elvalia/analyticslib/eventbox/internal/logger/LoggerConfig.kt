/*
 * One switch; DebuggerEventReporter writes nothing when isEnabled is false.
 */
package net.elvalia.analyticslib.eventbox.internal.logger

class LoggerConfig(val isEnabled: Boolean)
