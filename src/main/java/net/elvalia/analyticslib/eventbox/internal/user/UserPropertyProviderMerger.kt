package net.elvalia.analyticslib.eventbox.internal.user

import net.elvalia.analyticslib.eventbox.UserPropertyProvider

/**
 * Joins the providers' properties; a later provider wins on a repeated key.
 */
internal class UserPropertyProviderMerger(private val userPropertyProviderList: List<UserPropertyProvider>) {
    suspend fun getUserProperties(): Map<String, Any> {
        val merged = LinkedHashMap<String, Any>()
        userPropertyProviderList.forEach { merged.putAll(it.getUserProperties()) }
        return merged
    }
}
