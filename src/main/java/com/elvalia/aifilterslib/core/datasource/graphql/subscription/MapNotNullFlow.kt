/*
 * Adapts an Apollo response flow into a cold flow of subscription results by routing it through
 * MapNotNullCollector.
 */
package com.elvalia.aifilterslib.core.datasource.graphql.subscription

import com.apollographql.apollo3.api.ApolloResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MapNotNullFlow<T>(
    private val upstream: Flow<ApolloResponse<*>>,
    private val dataSource: SubscriptionApolloDataSource,
    private val eventConfig: EventSubscriptionConfig<T>
) : Flow<SubscriptionEventResult<Any>> {
    /**
     * Each collect builds a fresh collector, so every downstream collection subscribes to upstream
     * separately.
     */
    override suspend fun collect(collector: FlowCollector<SubscriptionEventResult<Any>>) {
        upstream.collect(
            collector = MapNotNullCollector(
                downstream = collector,
                dataSource = dataSource,
                eventConfig = eventConfig
            )
        )
    }
}
