/*
 * Outcome of a state fetch, each case carrying its origin and elapsed time; Success may hold a
 * null context and null warnings.
 */
package com.elvalia.aifilterslib.core.repository.statefetch

import com.elvalia.aifilterslib.core.datasource.graphql.subscription.SubscribeEventError

sealed class StateFetchResult<out T> {
    abstract val origin: StateFetchOrigin

    data class Success<out T>(
        val context: T?,
        val warnings: List<String>?,
        override val origin: StateFetchOrigin
    ) : StateFetchResult<T>()

    data class Failure(
        val error: SubscribeEventError,
        override val origin: StateFetchOrigin
    ) : StateFetchResult<Nothing>()
}
