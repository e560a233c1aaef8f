/*
 * Builds one billing client and the helpers around it, then gates each request on the connection:
 * queryProducts, launchPurchase, fetchPurchases and fetchHistory all call awaitConnected before
 * handing the call to the matching helper. connectionState exposes the connector's state to
 * callers.
 */
package com.elvalia.payboxlib.client

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.StandInBillingClient
import com.elvalia.payboxlib.client.connection.ClientConnector
import com.elvalia.payboxlib.client.history.ClientHistoryFetcher
import com.elvalia.payboxlib.client.history.HistoryResult
import com.elvalia.payboxlib.client.product.ClientProductFetcher
import com.elvalia.payboxlib.client.product.Product
import com.elvalia.payboxlib.client.product.ProductBillingContext
import com.elvalia.payboxlib.client.product.ProductDetailsFetcher
import com.elvalia.payboxlib.client.product.ProductQuery
import com.elvalia.payboxlib.client.product.ProductType
import com.elvalia.payboxlib.client.purchase.fetcher.ClientPurchaseFetcher
import com.elvalia.payboxlib.client.purchase.fetcher.PurchaseResult
import com.elvalia.payboxlib.client.purchase.launcher.ClientPurchaseLauncher
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseLauncher
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseResult2
import com.elvalia.payboxlib.client.purchase.replacement.SubscriptionReplacementData
import errors.ErrorCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import logging.LoggingCallback

/**
 * Owns the billing client and its connection; products, purchases and history go through it once
 * the connection is up.
 */
class BillingClientController(
    context: Context,
    scope: CoroutineScope,
    errorCallback: ErrorCallback?,
    loggingCallback: LoggingCallback
) {
    /**
     * Declared before billingClient because the client is built with it, and Kotlin runs property
     * initializers in declaration order.
     */
    private val purchaseLauncher = ClientPurchaseLauncher(loggingCallback)

    private val billingClient = StandInBillingClient(context, purchaseLauncher)

    /**
     * The connector and the fetchers below all share this single billingClient instance.
     */
    internal val connectionManager = ClientConnector(billingClient, scope, errorCallback, loggingCallback)

    /**
     * The product fetcher gets its own details fetcher and billing-context helper, each on the
     * same client and logger.
     */
    private val productFetcher = ClientProductFetcher(
        ProductDetailsFetcher(billingClient, loggingCallback),
        ProductBillingContext(billingClient, loggingCallback),
        billingClient,
        loggingCallback
    )

    private val purchaseFetcher = ClientPurchaseFetcher(billingClient)

    private val historyFetcher = ClientHistoryFetcher(billingClient)

    /**
     * A getter, so each read goes to connectionManager rather than to a copy taken at
     * construction.
     */
    val connectionState get() = connectionManager.connectionState

    /**
     * Waits for a connection, reconnecting first when it was lost.
     */
    private suspend fun awaitConnected() {
        // Called on every request, not only after a loss; the wait below then suspends until
        // Connected is seen, with no timeout of its own.
        connectionManager.reconnect()
        connectionManager.connectionState.first { it is com.elvalia.payboxlib.client.connection.ConnectionState.Connected }
    }

    suspend fun queryProducts(productList: List<ProductQuery>): Product {
        awaitConnected()
        return productFetcher.getProducts(productList)
    }

    internal suspend fun launchPurchase(activity: Activity, launcher: PurchaseLauncher): PurchaseResult2 {
        awaitConnected()
        // Always passes SubscriptionReplacementData.None, so no old token or proration mode is
        // handed over.
        return purchaseLauncher.startPurchase(billingClient, activity, launcher, SubscriptionReplacementData.None)
    }

    suspend fun fetchPurchases(productType: ProductType): PurchaseResult {
        awaitConnected()
        return purchaseFetcher.fetchPurchases(productType)
    }

    suspend fun fetchHistory(productType: ProductType): HistoryResult {
        awaitConnected()
        return historyFetcher.fetchHistory(productType)
    }
}
