/*
 * Retrofit service with two suspend calls: a purchase status query keyed by invoice token,
 * platform and app id, and a POST that verifies a Google product purchase.
 */
package inapppurchase

import com.elvalia.payboxlib.api.inapp.datasource.remote.retrofit.model.InAppProductStatusDataResponse
import com.elvalia.payboxlib.api.inapp.datasource.remote.retrofit.model.InAppProductVerifyDataResponse
import com.elvalia.payboxlib.api.inapp.repository.PurchaseRequest

import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface InAppPurchaseApi {

    /**
     * Returning Response lets callers check the HTTP status before reading the body.
     */
    @GET("/purchases/status")
    suspend fun getPurchaseStatus(
        @Query("invoice_token") token: String,
        @Query("app_platform") platform: String,
        @Query("app_id") appId: String,
    ): Response<InAppProductStatusDataResponse>

    @POST("/purchases/google-product/verify")
    suspend fun verifyPurchase(
        @Body requestBody: PurchaseRequest
    ): Response<InAppProductVerifyDataResponse>
}
