/*
 * Checks tokens one at a time, in list order, asking for their status with localStore.packageName
 * as the app id; nothing is stored.
 */
package com.elvalia.payboxlib.controller.history.inapp

import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProduct
import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProductData
import com.elvalia.payboxlib.api.inapp.datasource.remote.status.InAppStatusRemoteDataSource
import store.LocalStore

/**
 * The purchase backend's record of in-app purchase tokens; tokens it doesn't confirm are left out.
 */
class InAppStatusHistoryController(
    private val statusRemoteDataSource: InAppStatusRemoteDataSource,
    private val localStore: LocalStore
) {
    /**
     * A thrown call, a non-2xx reply, an empty body, verified not true or a missing product_id
     * drops that token; an empty list gives an empty result with no calls.
     */
    suspend fun getInAppProductHistory(tokens: List<String>): List<InAppProductData> =
        tokens.mapNotNull { token ->
            val body = statusRemoteDataSource.getStatus(token, localStore.packageName).getOrNull()
                ?.takeIf { it.isSuccessful }?.body()
            val productId = body?.productId
            if (body?.verified == true && productId != null) InAppProductData.Verified(InAppProduct(productId, token)) else null
        }
}
