/*
 * Sends a subscription verify request to the subscription API;
 * SubsVerifyRemoteDataSourceResultMapper then turns the Result into a VerifyResponse, and an HTTP
 * error still arrives as a successful Result holding the Response.
 */
package com.elvalia.payboxlib.api.subs.datasource.remote.verify

import app.subs.api.SubscriptionApi
import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionVerifyRequest
import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionVerifyResponse
import retrofit2.Response

class SubsVerifyRemoteDataSource(private val subscriptionApi: SubscriptionApi) {

    /**
     * A network failure is returned as a failed Result, not thrown.
     */
    suspend fun verify(request: SubscriptionVerifyRequest): Result<Response<SubscriptionVerifyResponse>> =
        runCatching { subscriptionApi.verifySubscription(request) }
}
