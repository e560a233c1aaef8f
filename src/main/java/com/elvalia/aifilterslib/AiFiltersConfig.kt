/*
 * Groups the filter library's settings: Apollo socket, server and host addresses with an API key,
 * and REST addresses for signed URLs, state fetching and filter application. It also holds the app
 * id, a debug flag and polling limits. Every Url and ApiKey has both a prod and a dev value.
 */
package com.elvalia.aifilterslib

data class AiFiltersConfig(
    val apollo: Apollo,
    val api: API,
    val appConfig: AppConfig,
    val pollingConfig: PollingConfig,
    val trackNetworkAnalytics: Boolean
) {

    data class Apollo(
        val socketUrl: Url,
        val serverUrl: Url,
        val host: Url,
        val apiKey: ApiKey
    )

    data class API(
        val signedUrl: Url,
        val stateFetchUrl: Url,
        val applyFilterUrl: Url
    )

    data class AppConfig(
        val appID: String,
        val isDebugMode: Boolean
    )


    data class PollingConfig(
        val repeatCount: Int,
        val repeatIntervalInMillis: Long
    )

    data class Url(
        val prod: String,
        val dev: String
    )

    data class ApiKey(
        val prod: String = "YOUR_PROD_API_KEY",
        val dev: String = "YOUR_DEV_API_KEY"
    )
}
