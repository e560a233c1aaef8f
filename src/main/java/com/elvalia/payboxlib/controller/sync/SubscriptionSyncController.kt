/*
 * Turns the store's subscription purchases into one SyncResult. It fetches the subscription
 * purchases, picks the newest, and then takes one of three paths: nothing owned, a token the
 * repository already knows as verified, or a fresh verification. Each path ends in one return, so
 * the first failure decides the result.
 */
package com.elvalia.payboxlib.controller.sync

import com.elvalia.payboxlib.SyncResult
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionSubDetail
import com.elvalia.payboxlib.api.subs.repository.SubscriptionRepository
import com.elvalia.payboxlib.api.subs.repository.SubscriptionRepositoryVerifyCallerType
import com.elvalia.payboxlib.api.subs.repository.VerifyRequest
import com.elvalia.payboxlib.api.subs.repository.VerifyResponse
import com.elvalia.payboxlib.client.BillingClientController
import com.elvalia.payboxlib.client.product.ProductType
import com.elvalia.payboxlib.client.purchase.fetcher.PurchaseResult
import com.google.common.math.f_2
import kotlinx.coroutines.flow.first
import logging.LogMessage
import logging.LoggingCallback
import store.LocalStore

/**
 * Restores the subscription the store says the user owns: a token the backend verified before gets
 * its current status, a new one is verified; owning none clears the stored subscription.
 */
class SubscriptionSyncController(
    private val billingClient: BillingClientController,
    private val subscriptionRepository: SubscriptionRepository,
    private val userInfoProvider: f_2,
    private val localStore: LocalStore,
    private val logger: LoggingCallback
) {
    suspend fun sync(): SyncResult {
        // A fetch error ends the sync as Failure before any repository call, so stored
        // subscription data is left as it was.
        val purchases = when (val result = billingClient.fetchPurchases(ProductType.SUBSCRIPTION)) {
            is PurchaseResult.Error -> return SyncResult.Failure(result.throwable)
            is PurchaseResult.Success -> result.purchases
        }
        // The newest purchase wins. For purchase times 100 and 250, the one at 250 is synced and
        // the rest are ignored.
        val purchase = purchases.maxByOrNull { it.purchaseTime }
        if (purchase == null) {
            logger.log(LogMessage.InfoMessage("No subscription owned."))
            subscriptionRepository.clear()
            return SyncResult.Success(SubscriptionData.SubscriptionDataModel)
        }
        // A known token skips verification; refreshStatus's Result maps straight onto Success or
        // Failure.
        if (subscriptionRepository.isVerified(purchase.purchaseToken)) {
            return subscriptionRepository.refreshStatus(purchase.purchaseToken).fold(
                onSuccess = { SyncResult.Success(it) },
                onFailure = { SyncResult.Failure(it) }
            )
        }
        // Requires the purchase to list at least one product, because first() throws on an empty
        // list. A missing orderId is sent as an empty string, and caller SYNC marks the request's
        // origin.
        val request = VerifyRequest(
            userId = userInfoProvider.userId(),
            packageName = purchase.packageName,
            productId = purchase.products.first(),
            purchaseToken = purchase.purchaseToken,
            orderId = purchase.orderId.orEmpty(),
            purchaseTime = purchase.purchaseTime,
            mmpId = null,
            subscriptionSubDetail = SubscriptionSubDetail(null, null, null, null, null, null, null, null),
            abTest = null,
            caller = SubscriptionRepositoryVerifyCallerType.SYNC
        )
        // first suspends until verify emits a value that is not Loading. If the flow completes
        // without one, first throws NoSuchElementException instead of returning.
        return when (val response = subscriptionRepository.verify(request).first { it !is VerifyResponse.Loading }) {
            is VerifyResponse.VerifyResponseSuccess -> SyncResult.Success(response.data)
            is VerifyResponse.VerifyResponseError -> SyncResult.Failure(response.throwable)
            // The filter above guarantees Loading never reaches this branch.
            VerifyResponse.Loading -> error("unreachable")
        }
    }
}
