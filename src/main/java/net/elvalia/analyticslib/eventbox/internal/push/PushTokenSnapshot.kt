package net.elvalia.analyticslib.eventbox.internal.push

import kotlinx.serialization.Serializable

/**
 * The last push token recorded, for which user, and whether the backend took it.
 */
@Serializable
internal data class PushTokenSnapshot(
    val userId: String? = null,
    val pushToken: String? = null,
    val isSuccess: Boolean = false,
)
