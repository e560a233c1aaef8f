/*
 * Wraps subscription verification and status refresh around the remote sources and their mappers,
 * and writes what the backend confirms to localDataSource. verify is a cold flow that emits
 * Loading and then the mapped response; refreshStatus is one suspend call returning a Result.
 */
package com.elvalia.payboxlib.api.subs.repository

import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionLocalDataSource
import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionVerifyRequest
import com.elvalia.payboxlib.api.subs.datasource.remote.status.SubsStatusRemoteDataSource
import com.elvalia.payboxlib.api.subs.datasource.remote.status.SubsStatusRemoteDataSourceResultMapper
import com.elvalia.payboxlib.api.subs.datasource.remote.verify.SubsVerifyRemoteDataSource
import com.elvalia.payboxlib.api.subs.datasource.remote.verify.SubsVerifyRemoteDataSourceResultMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import logging.LogMessage
import logging.LoggingCallback

/**
 * Verifies purchases and reads their status from the subscription backend; what the backend
 * confirms is stored as the subscription data.
 */
class SubscriptionRepository(
    private val verifyRemoteDataSource: SubsVerifyRemoteDataSource,
    private val verifyResultMapper: SubsVerifyRemoteDataSourceResultMapper,
    private val statusRemoteDataSource: SubsStatusRemoteDataSource,
    private val statusResultMapper: SubsStatusRemoteDataSourceResultMapper,
    val localDataSource: SubscriptionLocalDataSource,
    private val logger: LoggingCallback,
    private val scope: CoroutineScope
) {

    /**
     * Each collection sends the request again and repeats the local writes.
     */
    fun verify(request: VerifyRequest): Flow<VerifyResponse> = flow {
        emit(VerifyResponse.Loading)
        val response = verifyResultMapper.map(
            verifyRemoteDataSource.verify(
                SubscriptionVerifyRequest(
                    userId = request.userId,
                    packageName = request.packageName,
                    productId = request.productId,
                    purchaseToken = request.purchaseToken,
                    orderId = request.orderId,
                    purchaseTime = request.purchaseTime,
                    mmpId = request.mmpId,
                    subDetail = request.subscriptionSubDetail,
                    abTest = request.abTest
                )
            )
        )
        // On error nothing is written, so the stored subscription stays as it was; only the logger
        // hears of it, tagged with the caller.
        when (response) {
            is VerifyResponse.VerifyResponseSuccess -> {
                // The data is saved before the token is marked verified, and both finish before
                // the response is emitted.
                localDataSource.saveSubscriptionData(response.data)
                localDataSource.verifySubscription(request.purchaseToken)
            }
            is VerifyResponse.VerifyResponseError -> logger.log(
                LogMessage.ErrorMessage("Subscription verify failed (${request.caller}).", response.throwable)
            )
            // The mapper never returns Loading; this branch only makes the when exhaustive.
            VerifyResponse.Loading -> Unit
        }
        // Success and error are both emitted as items, so collectors must check the type rather
        // than wait for an exception.
        emit(response)
    }

    /**
     * Status of an already verified token; a confirmed status replaces the stored data.
     */
    suspend fun refreshStatus(purchaseToken: String): Result<SubscriptionData> {
        val result = statusResultMapper.map(statusRemoteDataSource.getStatus(purchaseToken))
        // A failed status leaves the stored data untouched and is only logged; the same Result
        // goes back to the caller.
        result.onSuccess { localDataSource.saveSubscriptionData(it) }
            .onFailure { logger.log(LogMessage.ErrorMessage("Subscription status failed.", it)) }
        return result
    }

    /**
     * Answers from the local store, with no network call.
     */
    suspend fun isVerified(purchaseToken: String): Boolean = localDataSource.isVerified(purchaseToken)

    suspend fun clear() {
        // Resets the data to the no-subscription entry, so isPro() turns false; tokens already
        // marked verified are not touched here.
        localDataSource.saveSubscriptionData(SubscriptionData.SubscriptionDataModel)
    }
}
