package net.elvalia.analyticslib.eventbox.internal.tools

import kotlinx.coroutines.flow.MutableStateFlow
import net.elvalia.analyticslib.eventbox.internal.tools.amplitude.AmplitudeTool
import net.elvalia.analyticslib.eventbox.internal.tools.firebase.FirebaseTool

/**
 * Holds the analytics SDK wrappers; readyState turns true once they are built.
 */
internal class ToolsInstanceProvider {
    var firebaseTool: FirebaseTool? = null
    var amplitudeTool: AmplitudeTool? = null
    val readyState = MutableStateFlow(false)
}
