/*
 * Bundles the event name, response class and acceptance filter for one subscription.
 */
package com.elvalia.aifilterslib.core.datasource.graphql.subscription

class EventSubscriptionConfig<T>(
    val correlationId: String,
    val eventName: String,
    val responseType: Class<T>,
    val filter: (T) -> Boolean
)
