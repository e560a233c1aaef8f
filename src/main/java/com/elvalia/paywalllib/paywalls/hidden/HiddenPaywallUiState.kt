/*
 * Immutable UI state of the hidden paywall, with derived properties the screen reads.
 * isTrialExists picks the first product whose YEARLY-ness matches the switch. For example, with
 * the switch checked and a yearly product with 3 freeTrialDays, it is true; with no match or null
 * days it falls back to 0 and is false.
 */
package com.elvalia.paywalllib.paywalls.hidden

import android.view.View
import com.elvalia.payboxlib.ProcessResult
import com.elvalia.payboxlib.client.product.Product
import com.elvalia.payboxlib.client.product.ProductDetailItem
import com.elvalia.payboxlib.client.product.SubscriptionPeriod

/**
 * Products, purchase and billing state of the hidden paywall; the switch selects the yearly
 * product when checked.
 */
internal data class HiddenPaywallUiState(
    val productState: ProductLoadState? = null,
    val purchaseState: PurchaseState = PurchaseState.Idle,
    val isYearlySelected: Boolean = true,
    val isBillingUnavailable: Boolean = false
) {
    /**
     * True while either the product query or a purchase is running.
     */
    val isLoading: Boolean
        get() = productState is ProductLoadState.Loading || purchaseState is PurchaseState.Loading

    /**
     * Null unless productState is Loaded with a Product.Failure that carries an item list.
     */
    val products: List<ProductDetailItem>?
        get() = ((productState as? ProductLoadState.Loaded)?.product as? Product.Failure)?.itemViewState?.items

    /** Products were found and billing is available. */
    fun isValidProductList(): Boolean = !isBillingUnavailable && !products.isNullOrEmpty()

    /**
     * The trial row is GONE whenever billing is unavailable or no products were found.
     */
    val trialVisibility: Int
        get() = if (isValidProductList()) View.VISIBLE else View.GONE

    /** The selected product has a free trial. */
    val isTrialExists: Boolean
        get() = (products?.firstOrNull { (it.subscriptionPeriod == SubscriptionPeriod.YEARLY) == isYearlySelected }
            ?.freeTrialDays ?: 0) > 0
}

/**
 * Null productState in the UI state means no query has started yet.
 */
internal sealed class ProductLoadState {
    object Loading : ProductLoadState()
    data class Loaded(val product: Product) : ProductLoadState()
}

/**
 * Purchase progress; Result keeps the library's ProcessResult.
 */
internal sealed class PurchaseState {
    object Idle : PurchaseState()
    object Loading : PurchaseState()
    data class Result(val result: ProcessResult) : PurchaseState()
}

/**
 * Restore progress; Result records whether the restore succeeded.
 */
internal sealed class RestoreState {
    object Idle : RestoreState()
    object Loading : RestoreState()
    data class Result(val isSuccess: Boolean) : RestoreState()
}
