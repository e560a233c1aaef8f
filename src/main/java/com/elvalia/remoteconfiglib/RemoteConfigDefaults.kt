package com.elvalia.remoteconfiglib

/**
 * Defaults from an XML resource (xmlResId) plus values set in code; a value in code wins.
 */
class RemoteConfigDefaults {
    var xmlResId: Int? = null
    val values: MutableMap<String, Any> = mutableMapOf()
}
