/*
 * Turns a status call's Result into subscription data for SubscriptionRepository.refreshStatus.
 * Because mapCatching is used, a failure already in the input passes through unchanged, and the
 * exception thrown below becomes a failed Result instead of escaping.
 */
package com.elvalia.payboxlib.api.subs.datasource.remote.status

import com.elvalia.payboxlib.api.subs.datasource.local.StatusType
import com.elvalia.payboxlib.api.subs.datasource.local.SubStatusType
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionStatusResponse
import retrofit2.Response

class SubsStatusRemoteDataSourceResultMapper {

    /**
     * The backend's status of the token as subscription data; a failed call gives a failed Result.
     */
    fun map(result: Result<Response<SubscriptionStatusResponse>>): Result<SubscriptionData> = result.mapCatching { response ->
        val body = response.body()
        // A non-2xx reply, an empty body, or a body lacking product_id or purchase_token fails:
        // HTTP 404 gives "Status failed: 404", and a 200 with no product_id gives "Status failed:
        // 200".
        if (!response.isSuccessful || body == null || body.productId == null || body.purchaseToken == null) {
            throw IllegalStateException("Status failed: ${response.code()}")
        }
        // A status_type with no matching entry becomes StatusType.UNKNOWN and an unmatched
        // sub_status_type becomes null; the other fields are copied as they are.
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
    }
}
