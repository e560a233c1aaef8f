/*
 * Turns a verify call's Result into the VerifyResponse that SubscriptionRepository emits; it
 * returns only Success or Error, never Loading.
 */
package com.elvalia.payboxlib.api.subs.datasource.remote.verify

import com.elvalia.payboxlib.api.subs.datasource.local.StatusType
import com.elvalia.payboxlib.api.subs.datasource.local.SubStatusType
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionVerifyResponse
import com.elvalia.payboxlib.api.subs.repository.VerifyResponse
import retrofit2.Response

class SubsVerifyRemoteDataSourceResultMapper {

    fun map(result: Result<Response<SubscriptionVerifyResponse>>): VerifyResponse {
        // A call that threw becomes VerifyResponseError carrying the same exception.
        val response = result.getOrElse { return VerifyResponse.VerifyResponseError(it) }
        val body = response.body()
        // Rejected when the reply is not 2xx, has no body, or lacks product_id or purchase_token:
        // HTTP 500 gives "Verify failed: 500", and a 200 without purchase_token gives "Verify
        // failed: 200".
        if (!response.isSuccessful || body == null || body.productId == null || body.purchaseToken == null) {
            return VerifyResponse.VerifyResponseError(IllegalStateException("Verify failed: ${response.code()}"))
        }
        // The remaining fields are copied; a status_type with no matching entry becomes UNKNOWN
        // and an unmatched sub_status_type becomes null.
        return VerifyResponse.VerifyResponseSuccess(
            SubscriptionData.Verified(
                userId = body.userId,
                productId = body.productId,
                purchaseToken = body.purchaseToken,
                orderId = body.orderId,
                price = body.price,
                statusType = StatusType.entries.firstOrNull { it.type == body.statusType } ?: StatusType.UNKNOWN,
                subStatusType = SubStatusType.entries.firstOrNull { it.type == body.subStatusType },
                sessionCount = body.sessionCount
            )
        )
    }
}
