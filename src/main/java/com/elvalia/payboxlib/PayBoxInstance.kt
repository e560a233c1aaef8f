package com.elvalia.payboxlib

import android.app.Activity
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionLocalDataSource
import com.elvalia.payboxlib.client.product.Product
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseLauncher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Static entry point over impl. While impl is null, every call falls through to
 * PayBoxGuard.notInitialized().
 */
object PayBoxInstance {

    val loadingState: MutableStateFlow<Boolean> = MutableStateFlow(value = false)

    var impl: PayBoxImpl? = null

    suspend fun getProducts(productList: ArrayList<Product>): Product {
        return impl?.getProducts(productList) ?: PayBoxGuard.notInitialized()
    }

    suspend fun purchase(activity: Activity, launcher: PurchaseLauncher): PurchaseResult {
        return impl?.purchase(activity, launcher) ?: PayBoxGuard.notInitialized()
    }

    suspend fun reconnect() {
        // A finished reconnect yields Unit, which is non-null, so the guard runs only when impl is
        // null.
        impl?.reconnect() ?: PayBoxGuard.notInitialized()
    }

    suspend fun sync(type: SyncType): SyncResult {
        return impl?.sync(type) ?: PayBoxGuard.notInitialized()
    }

    suspend fun getInAppProductHistory(): List<*> {
        return impl?.getInAppProductHistory(productType = null) ?: PayBoxGuard.notInitialized()
    }

    /**
     * JvmStatic lets Java callers write PayBoxInstance.getStatusFlow() without going through
     * INSTANCE.
     */
    @JvmStatic
    fun getStatusFlow(): StateFlow<Any?> {
        return impl?.let { it.client.connection.statusFlow } ?: PayBoxGuard.notInitialized()
    }

    @JvmStatic
    fun getDataFlow(): Flow<Any> {
        // Exposes the data flow of the local data source's DataStore, so collectors get every
        // stored change.
        val data = impl?.let {
            val localDataSource: SubscriptionLocalDataSource = it.subscriptionRepository.localDataSource
            // dataStore is the data source's delegated extension property on its context
            with(localDataSource) { context.dataStore.data }
        }
        return data ?: PayBoxGuard.notInitialized()
    }
}
