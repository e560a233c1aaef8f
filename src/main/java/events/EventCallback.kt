package events

/**
 * The application's receiver of payboxlib's events.
 */
fun interface EventCallback {
    fun onEvent(name: String, parameters: Map<String, Any?>)
}
