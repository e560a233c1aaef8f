/*
 * Holds one flag telling whether the analytics library runs in debug.
 */
package net.elvalia.analyticslib.eventbox

class EnvironmentConfig(val isDebug: Boolean)
