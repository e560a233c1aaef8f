/*
 * Filter returning true for every value, so no parsed event is dropped.
 */
package com.elvalia.aifilterslib.core.datasource.graphql.subscription

internal object SubscriptionEventAcceptAll : (Any?) -> Boolean {
    override fun invoke(p1: Any?): Boolean = true
}
