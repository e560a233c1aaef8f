/*
 * Asks the purchase API for a token's status, always with platform "ANDROID"; an exception from
 * the call is caught by runCatching and returned as a failed Result.
 */
package com.elvalia.payboxlib.api.inapp.datasource.remote.status

import com.elvalia.payboxlib.api.inapp.datasource.remote.retrofit.model.InAppProductStatusDataResponse
import inapppurchase.InAppPurchaseApi
import retrofit2.Response

class InAppStatusRemoteDataSource(private val api: InAppPurchaseApi) {
    suspend fun getStatus(purchaseToken: String, appId: String): Result<Response<InAppProductStatusDataResponse>> =
        runCatching { api.getPurchaseStatus(purchaseToken, "ANDROID", appId) }
}
