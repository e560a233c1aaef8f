/*
 * Declares a Retrofit service with two suspend calls: a POST that sends a subscription verify
 * request body, and a GET that asks for status by invoice token and app platform. Each returns the
 * raw Response, so callers must check the HTTP status and body themselves.
 */
package app.subs.api

import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionStatusResponse
import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionVerifyRequest
import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionVerifyResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface SubscriptionApi {

    /**
     * With a leading slash, Retrofit resolves this path from the host root and drops any path part
     * of the base URL.
     */
    @POST("/subscriptions/google/v2/verify")
    suspend fun verifySubscription(
        @Body requestBody: SubscriptionVerifyRequest
    ): Response<SubscriptionVerifyResponse>

    @GET("/subscriptions/status")
    suspend fun getSubscriptionStatus(
        @Query("invoice_token") token: String,
        @Query("app_platform") platform: String
    ): Response<SubscriptionStatusResponse>
}
