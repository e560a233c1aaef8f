/*
 * Stored user properties; both the map and any value in it may be null.
 */
package net.elvalia.analyticslib.eventbox.internal.user

internal data class UserProperties(val properties: Map<String, Any?>?)
