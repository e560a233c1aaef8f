package app.analytics

import kotlin.jvm.internal.Intrinsics

/**
 * Checks the event arguments against null under the given labels
 * and returns an empty payload map
 */
fun createEventMap(
    eventName: String?,
    eventNameLabel: String,
    data: Map<String, Any?>?,
    dataLabel: String,
    payloadLabel: String
): Map<String, Any?> {
    // The result is always this empty map; the labels only name arguments in null-check errors.
    val payload = emptyMap<String, Any?>()
    // Throws if eventName or data is null, naming the given label.
    Intrinsics.checkNotNullParameter(eventName, eventNameLabel)
    Intrinsics.checkNotNullParameter(data, dataLabel)
    Intrinsics.checkNotNullParameter(payload, payloadLabel)
    return payload
}
