/*
 * Forwards product, purchase, reconnect, sync and history calls to the PayBoxImpl held in impl. It
 * also exposes that instance's connection state and stored subscription data as flows. The two
 * @JvmStatic getters can be called from Java as static methods.
 */
package com.elvalia.payboxlib

import android.app.Activity
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionLocalDataSource
import com.elvalia.payboxlib.client.connection.ConnectionState
import com.elvalia.payboxlib.client.product.Product
import com.elvalia.payboxlib.client.product.ProductQuery
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseLauncher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Static entry point over impl. While impl is null, every call falls through to
 * PayBoxGuard.throwNotInitialized().
 */
object PayBoxInstance {

    /**
     * A shared loading flag that starts at false; no method in this object writes it, so callers
     * both set and observe it.
     */
    val loadingState: MutableStateFlow<Boolean> = MutableStateFlow(value = false)

    /**
     * A public var that each call reads through a safe call, so a call acts on whatever instance
     * is assigned at that moment.
     */
    var impl: PayBoxImpl? = null

    suspend fun getProducts(productList: ArrayList<ProductQuery>): Product {
        return impl?.getProducts(productList) ?: PayBoxGuard.throwNotInitialized()
    }

    suspend fun purchase(activity: Activity, launcher: PurchaseLauncher): ProcessResult {
        return impl?.purchase(activity, launcher) ?: PayBoxGuard.throwNotInitialized()
    }

    suspend fun reconnect() {
        impl?.reconnect() ?: PayBoxGuard.throwNotInitialized()
    }

    suspend fun sync(type: SyncType): SyncResult {
        return impl?.sync(type) ?: PayBoxGuard.throwNotInitialized()
    }

    suspend fun getInAppProductHistory(tokens: List<String>): List<*> {
        return impl?.getInAppProductHistory(tokens) ?: PayBoxGuard.throwNotInitialized()
    }

    @JvmStatic
    fun getStatusFlow(): StateFlow<ConnectionState> {
        // Reads impl once, so a flow taken here stays tied to that instance's billing client even
        // if impl is later replaced.
        return impl?.let { it.billingClient.connectionState } ?: PayBoxGuard.throwNotInitialized()
    }

    @JvmStatic
    fun getDataFlow(): Flow<SubscriptionData> {
        // Goes from the subscription repository to its local data source, then takes the data flow
        // of that source context's subscription store.
        val data = impl?.let {
            val localDataSource: SubscriptionLocalDataSource = it.subscriptionRepository.localDataSource
            // dataStore is the data source's delegated extension property on its context
            with(localDataSource) { context.subscriptionDataStore.data }
        }
        return data ?: PayBoxGuard.throwNotInitialized()
    }
}
