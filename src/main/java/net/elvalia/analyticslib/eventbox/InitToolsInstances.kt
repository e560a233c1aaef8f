/*
 * Creates at most one Amplitude tool and one Firebase tool from the configured reporters. It then
 * sets the provider's ready state to true. That last step runs after the loop, so it happens even
 * when no reporter creates a tool.
 */
package net.elvalia.analyticslib.eventbox

import net.elvalia.analyticslib.eventbox.internal.tools.amplitude.AmplitudeTool
import net.elvalia.analyticslib.eventbox.internal.tools.firebase.FirebaseTool

internal fun EventSenderImpl.initToolsInstances() {
    // Custom reporter types create no tool here.
    reporters.forEach { reporterConfig ->
        when (val type = reporterConfig.type) {
            is ReporterConfig.ReporterType.UnknownReporterType -> {
                // The null check keeps the first instance, so if several reporters share a type,
                // only the first one's config is used.
                if (toolsInstanceProvider.amplitudeTool == null) {
                    toolsInstanceProvider.amplitudeTool = AmplitudeTool(type, context)
                }
            }

            is ReporterConfig.ReporterType.CustomReporterType -> {
            }

            is ReporterConfig.ReporterType.DebugReporterType -> {
                if (toolsInstanceProvider.firebaseTool == null) {
                    toolsInstanceProvider.firebaseTool = FirebaseTool(context, type)
                }
            }
        }
    }

    // mark the tools as ready
    toolsInstanceProvider.readyState.value = true
}
