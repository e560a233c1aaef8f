/*
 * Reads one subscription response at a time and forwards at most one result. The three common
 * error names become fixed Failure results. The configured event name is parsed from the payload's
 * raw JSON into eventConfig.responseType through dataSource.gson, and eventConfig.filter decides
 * whether that value is emitted.
 */
package com.elvalia.aifilterslib.core.datasource.graphql.subscription

import com.apollographql.apollo3.api.ApolloResponse
import com.elvalia.aifilterslib.graphql.PayloadEnvelope
import kotlinx.coroutines.flow.FlowCollector

// Turns common error events into failures and matching events into parsed results; everything else is dropped.
internal class MapNotNullCollector<T>(
    private val downstream: FlowCollector<SubscriptionEventResult<Any>>,
    private val dataSource: SubscriptionApolloDataSource,
    private val eventConfig: EventSubscriptionConfig<T>
) : FlowCollector<ApolloResponse<*>> {

    override suspend fun emit(value: ApolloResponse<*>) {
        val data = (value.data as PayloadEnvelope?)?.a

        // Error names are tested first, so a config whose eventName equals one of them never
        // reaches parsing. Each failure has a fixed message and code; for example, NO_FACE_FOUND
        // gives -4.
        val resultToEmit = when {
            data?.c?.d == SubscriptionCommonEventNames.ERROR.eventName -> {
                SubscriptionEventResult.Failure(
                    error = SubscribeEventError.Error(
                        message = "Can not process image.",
                        errorCode = SubscribeEventErrorCode.ERROR.code
                    )
                )
            }

            data?.c?.d == SubscriptionCommonEventNames.VIOLATING_CONTENT_ERROR.eventName -> {
                SubscriptionEventResult.Failure(
                    error = SubscribeEventError.ViolenceError(
                        message = "Violating content",
                        errorCode = SubscribeEventErrorCode.VIOLENCE.code
                    )
                )
            }

            data?.c?.d == SubscriptionCommonEventNames.NO_FACE_FOUND.eventName -> {
                SubscriptionEventResult.Failure(
                    error = SubscribeEventError.NoFaceFoundError(
                        message = "No face found",
                        errorCode = SubscribeEventErrorCode.NO_FACE_FOUND.code
                    )
                )
            }

            data?.c?.d == eventConfig.eventName -> {
                // This branch matches only when data is non-null, because eventName is a non-null
                // String, so the !! cannot fail here.
                val rawJson = data!!.b.toString()
                val parsed = dataSource.gson.e(eventConfig.responseType, rawJson)

                // A rejected event yields null and is dropped rather than reported as a failure.
                if (eventConfig.filter(parsed)) {
                    SubscriptionEventResult.Success(
                        data = data,
                        result = parsed
                    )
                } else {
                    null
                }
            }

            else -> null
        }

        // Null results are skipped, so unmatched or filtered responses never reach downstream.
        resultToEmit?.let { downstream.emit(it) }
    }
}
