/*
 * Turns a link string with the expected prefix into a DeepLinkResult. Its first path segment picks
 * a DeepLinkType, and its query parameters become a map. The first handler that matches resolves
 * both. A shared instance comes from getInstance.
 */
package com.elvalia.deeplinklib

import android.net.Uri
import app.deeplink.handlers.DeepLinkMatchers
import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

class DeepLinkManager {
    private val matchers = DeepLinkMatchers()

    fun resolve(deepLink: String): DeepLinkResult? {
        // Any other prefix gives null rather than an undefined result.
        if (deepLink.startsWith("https://deeplink.example/")) {
            val uri = Uri.parse(deepLink)

            val pathSegment = uri.pathSegments.firstOrNull()
            val type = DeepLinkType.values().find { deepLinkType ->
                deepLinkType.deepLinkTypeName == pathSegment
            } ?: DeepLinkType.UNDEFINED

            // Example: path segmentation with tab=spiral gives the segment segmentation and the
            // map {tab=spiral}. A repeated key keeps only its first value.
            val parameters = HashMap<String, String>()
            uri.queryParameterNames.forEach {
                val value = uri.getQueryParameter(it)
                if (value != null) {
                    parameters[it] = value
                }
            }

            val deepLinkObject = DeepLinkObject(type, parameters)

            return matchers.handlers.find { it.matches(deepLinkObject) }?.resolve(deepLinkObject)
                ?: DeepLinkResult.UndefinedDeepLinkData(
                    uri = deepLink,
                    deepLinkObject = deepLinkObject
                )
        }

        return null
    }

    companion object {
        @Volatile
        private var instance: DeepLinkManager? = null

        /**
         * Double-checked locking on the volatile field creates at most one instance across
         * threads.
         */
        @JvmStatic
        fun getInstance() =
            instance ?: synchronized(this) {
                instance ?: DeepLinkManager().also { instance = it }
            }
    }
}
