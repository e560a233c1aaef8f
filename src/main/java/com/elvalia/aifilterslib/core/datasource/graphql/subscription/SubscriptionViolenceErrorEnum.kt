/*
 * Single-entry enum holding the event name for violating-content failures.
 */
package com.elvalia.aifilterslib.core.datasource.graphql.subscription

enum class SubscriptionViolenceErrorEnum(
    val eventName: String
) {
    VIOLATING_CONTENT_ERROR("VIOLATING_CONTENT_ERROR")
}
