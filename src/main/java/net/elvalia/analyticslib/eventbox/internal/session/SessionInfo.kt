/*
 * Pairs a session count with its event name.
 */
package net.elvalia.analyticslib.eventbox.internal.session

data class SessionInfo(val sessionCount: Long, val eventName: String)
