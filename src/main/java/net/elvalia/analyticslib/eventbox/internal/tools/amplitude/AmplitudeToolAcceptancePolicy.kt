/*
 * Gives Amplitude its own policy type; every rule comes from the shared base.
 */
package net.elvalia.analyticslib.eventbox.internal.tools.amplitude

import net.elvalia.analyticslib.eventbox.internal.tools.ToolAcceptancePolicy

internal class AmplitudeToolAcceptancePolicy(toolConfigs: List<String>) : ToolAcceptancePolicy(toolConfigs)
