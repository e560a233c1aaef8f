package com.elvalia.aifilterslib

/**
 * The Apollo and REST addresses the app hands to AiFiltersConfig. Placeholders: the server
 * setting points them at the real service.
 */
object AiFiltersDefaults {

    val apollo = AiFiltersConfig.Apollo(
        socketUrl = AiFiltersConfig.Url("wss://aifilters.example/graphql", "wss://dev.aifilters.example/graphql"),
        serverUrl = AiFiltersConfig.Url("https://aifilters.example/graphql", "https://dev.aifilters.example/graphql"),
        host = AiFiltersConfig.Url("aifilters.example", "dev.aifilters.example"),
        apiKey = AiFiltersConfig.ApiKey()
    )

    val api = AiFiltersConfig.API(
        signedUrl = AiFiltersConfig.Url("https://aifilters.example/signed-url", "https://dev.aifilters.example/signed-url"),
        stateFetchUrl = AiFiltersConfig.Url("https://aifilters.example/state", "https://dev.aifilters.example/state"),
        applyFilterUrl = AiFiltersConfig.Url("https://aifilters.example/apply-filter", "https://dev.aifilters.example/apply-filter")
    )
}
