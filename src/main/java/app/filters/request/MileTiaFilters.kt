package app.filters.request

// The "miletia" FILTERS_READY state has no receiver here, so this always throws.
fun notifyFiltersReady(appID: String, appPlatform: String, fileKey: String) {
    throw NullPointerException()
}
