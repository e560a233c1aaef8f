package config

/**
 * Whether the app runs as a debug build. Release until the app sets another current value.
 */
class DebugConfig(val isDebug: Boolean) {
    companion object {
        var current = DebugConfig(isDebug = false)
    }
}
