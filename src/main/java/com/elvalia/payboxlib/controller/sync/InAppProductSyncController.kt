/*
 * Fetches owned in-app purchases from the billing client and verifies each one in turn through
 * InAppProductRepository. The result lists only the products verified during this call, leaving
 * out those already verified locally and those the backend rejects.
 */
package com.elvalia.payboxlib.controller.sync

import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProductData
import com.elvalia.payboxlib.api.inapp.repository.InAppProductRepository
import com.elvalia.payboxlib.api.inapp.repository.InAppProductRepositoryVerifyCallerType
import com.elvalia.payboxlib.api.inapp.repository.InAppProductRepositoryVerifyRequest
import com.elvalia.payboxlib.api.inapp.repository.VerifyResult
import com.elvalia.payboxlib.client.BillingClientController
import com.elvalia.payboxlib.client.product.ProductType
import com.elvalia.payboxlib.client.purchase.fetcher.PurchaseResult
import com.google.common.math.f_2
import kotlinx.coroutines.flow.first
import logging.LogMessage
import logging.LoggingCallback
import store.LocalStore

/**
 * Verifies the in-app products the store says the user owns and the backend has not verified yet.
 */
class InAppProductSyncController(
    private val billingClient: BillingClientController,
    private val inAppProductRepository: InAppProductRepository,
    private val userInfoProvider: f_2,
    private val localStore: LocalStore,
    private val loggingCallback: LoggingCallback?
) {
    suspend fun sync(): Result<List<InAppProductData>> {
        // A failed fetch ends the sync as a failed Result before any verification.
        val purchases = when (val result = billingClient.fetchPurchases(ProductType.IN_APP)) {
            is PurchaseResult.Error -> return Result.failure(result.throwable)
            is PurchaseResult.Success -> result.purchases
        }
        // Each purchase is keyed by its first product id, and the purchases are handled one after
        // another.
        val verified = purchases.mapNotNull { purchase ->
            val productId = purchase.products.first()
            // Skipped with no network call when the local store already counts the product as
            // verified.
            if (inAppProductRepository.isVerified(productId)) return@mapNotNull null
            // appId is the purchase's package name, and the SYNC caller type labels the
            // repository's failure log.
            val request = InAppProductRepositoryVerifyRequest(
                userId = userInfoProvider.userId(),
                appId = purchase.packageName,
                productId = productId,
                purchaseToken = purchase.purchaseToken,
                callerType = InAppProductRepositoryVerifyCallerType.SYNC
            )
            // Taking the first non-Loading item is enough: the repository emits its final item
            // last, after its local writes.
            when (val result = inAppProductRepository.verify(request).first { it !is VerifyResult.Loading }) {
                is VerifyResult.Success -> result.data
                is VerifyResult.Failure -> {
                    // A rejected product is only logged; the sync goes on and still returns
                    // success.
                    loggingCallback?.log(LogMessage.ErrorMessage("In-app sync failed for $productId.", result.error))
                    null
                }
                // Unreachable because of the filter above; it is here only for exhaustiveness.
                VerifyResult.Loading -> null
            }
        }
        return Result.success(verified)
    }
}
