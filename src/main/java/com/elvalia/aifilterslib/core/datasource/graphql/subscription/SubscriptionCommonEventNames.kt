/*
 * Event names that MapNotNullCollector turns into failures before checking the configured name.
 */
package com.elvalia.aifilterslib.core.datasource.graphql.subscription

enum class SubscriptionCommonEventNames(
    val eventName: String
) {
    ERROR("ERROR"),
    VIOLATING_CONTENT_ERROR("VIOLATING_CONTENT_ERROR"),
    NO_FACE_FOUND("NO_FACE_FOUND")
}
