/*
 * Reads a subscription token's status with platform "ANDROID"; an exception becomes a failed
 * Result, while an HTTP error stays inside the Response for the mapper.
 */
package com.elvalia.payboxlib.api.subs.datasource.remote.status

import app.subs.api.SubscriptionApi
import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionStatusResponse
import retrofit2.Response

class SubsStatusRemoteDataSource(private val subscriptionApi: SubscriptionApi) {

    suspend fun getStatus(purchaseToken: String): Result<Response<SubscriptionStatusResponse>> =
        runCatching { subscriptionApi.getSubscriptionStatus(purchaseToken, "ANDROID") }
}
