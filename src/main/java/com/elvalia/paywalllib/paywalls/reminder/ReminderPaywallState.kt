package com.elvalia.paywalllib.paywalls.reminder

import com.elvalia.payboxlib.ProcessResult
import com.elvalia.payboxlib.client.product.Product
import com.elvalia.payboxlib.client.product.ProductDetailItem

/**
 * The reminder paywall's product, purchase and billing state.
 */
internal data class IconItemViewState(
    val productState: ProductState = ProductState.Idle,
    val purchaseState: ItemViewState = ItemViewState.Idle,
    val hasFreeTrial: Boolean = false,
    val isPlayBillingAvailable: Boolean = true
)

internal sealed class ProductState {
    object Idle : ProductState()
    object Loading : ProductState()
    data class Loaded(val product: Product) : ProductState()
}

/** The purchase: not started, running, or finished with its result. */
internal sealed class ItemViewState {
    object Idle : ItemViewState()
    object Loading : ItemViewState()
    data class Completed(val result: ProcessResult) : ItemViewState()
}

/** The restore: not started, running, or finished. */
internal sealed class Availability {
    object Idle : Availability()
    object Restoring : Availability()
    data class Restored(val hasActive: Boolean) : Availability()
}

internal object ProductUtils {
    /** The first product a loaded query found. */
    fun findProductDetail(state: ProductState): ProductDetailItem? =
        ((state as? ProductState.Loaded)?.product as? Product.Failure)?.itemViewState?.items?.firstOrNull()
}
