/*
 * Wraps a token and app id in a PurchaseRequest and sends it for verification; an exception comes
 * back as a failed Result, while an HTTP error still arrives as a successful Result holding the
 * Response.
 */
package com.elvalia.payboxlib.api.inapp.datasource.remote.verify

import com.elvalia.payboxlib.api.inapp.datasource.remote.retrofit.model.InAppProductVerifyDataResponse
import com.elvalia.payboxlib.api.inapp.repository.PurchaseRequest
import inapppurchase.InAppPurchaseApi
import retrofit2.Response

class InAppVerifyRemoteDataSource(private val api: InAppPurchaseApi) {
    suspend fun verify(purchaseToken: String, appId: String): Result<Response<InAppProductVerifyDataResponse>> =
        runCatching { api.verifyPurchase(PurchaseRequest(purchaseToken, appId)) }
}
