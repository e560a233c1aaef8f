/*
 * Runs in-app verification as a cold flow: it calls the purchase backend, records the outcome in
 * localDataSource, and emits Loading followed by one final result. isVerified answers from the
 * local store alone, and InAppProductSyncController uses it to skip products before calling
 * verify.
 */
package com.elvalia.payboxlib.api.inapp.repository

import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProduct
import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProductData
import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProductLocalDataSource
import com.elvalia.payboxlib.api.inapp.datasource.remote.status.InAppStatusRemoteDataSource
import com.elvalia.payboxlib.api.inapp.datasource.remote.verify.InAppVerifyRemoteDataSource
import com.elvalia.payboxlib.client.BillingClientController
import errors.ErrorCallback
import events.EventCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import logging.LogMessage
import logging.LoggingCallback

/**
 * Verifies in-app purchases with the purchase backend and stores what it confirms.
 */
class InAppProductRepository(
    private val scope: CoroutineScope,
    private val billingClient: BillingClientController,
    private val eventCallback: EventCallback?,
    private val verifyRemoteDataSource: InAppVerifyRemoteDataSource,
    private val statusRemoteDataSource: InAppStatusRemoteDataSource,
    val localDataSource: InAppProductLocalDataSource,
    private val loggingCallback: LoggingCallback?,
    private val errorCallback: ErrorCallback?
) {

    /**
     * Nothing runs until the flow is collected, and each collection repeats the backend call and
     * the local writes.
     */
    fun verify(request: InAppProductRepositoryVerifyRequest): Flow<VerifyResult> = flow {
        emit(VerifyResult.Loading)
        val response = verifyRemoteDataSource.verify(request.purchaseToken, request.appId)
            .getOrElse {
                errorCallback?.onError(it)
                emit(VerifyResult.Failure(it))
                return@flow
            }
        val body = response.body()
        // A non-2xx reply, an empty body, or verified false or null counts as rejected: a 200 with
        // verified false stores NotVerified and fails with "In-app verify failed: 200".
        if (!response.isSuccessful || body?.verified != true) {
            loggingCallback?.log(LogMessage.ErrorMessage("In-app verify failed (${request.callerType}).", null))
            localDataSource.saveInAppProductData(InAppProductData.NotVerified(request.purchaseToken, request.productId))
            emit(VerifyResult.Failure(IllegalStateException("In-app verify failed: ${response.code()}")))
            return@flow
        }
        val verified = InAppProductData.Verified(InAppProduct(request.productId, request.purchaseToken))
        // Both writes finish before the event and the Success item, so a collector that stops at
        // the first non-Loading item still gets them done.
        localDataSource.saveInAppProductData(verified)
        localDataSource.verifyInAppProduct(verified)
        eventCallback?.onEvent("inAppProductVerified", mapOf("product_id" to request.productId))
        emit(VerifyResult.Success(verified))
    }

    suspend fun isVerified(productId: String): Boolean = localDataSource.isInAppProductVerified(productId)
}
