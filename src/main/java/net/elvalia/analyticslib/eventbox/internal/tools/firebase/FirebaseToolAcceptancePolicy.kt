/*
 * Gives Firebase its own policy type; every rule comes from the shared base.
 */
package net.elvalia.analyticslib.eventbox.internal.tools.firebase

import net.elvalia.analyticslib.eventbox.internal.tools.ToolAcceptancePolicy

internal class FirebaseToolAcceptancePolicy(toolConfigs: List<String>) : ToolAcceptancePolicy(toolConfigs)
