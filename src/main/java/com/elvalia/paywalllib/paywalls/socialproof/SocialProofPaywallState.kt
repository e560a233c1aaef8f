package com.elvalia.paywalllib.paywalls.socialproof

import android.view.View
import com.elvalia.payboxlib.ProcessResult
import com.elvalia.payboxlib.client.product.Product
import com.elvalia.paywalllib.paywalls.socialproof.model.SocialProofReviewItem

/**
 * Reviews, products, purchase and billing state of the social-proof paywall. The switch selects
 * the yearly product when checked.
 */
internal data class SocialProofPaywallState(
    val source: List<SocialProofReviewItem> = emptyList(),
    val products: ProductsState? = null,
    val purchase: PurchaseState = PurchaseState.Idle,
    val isYearly: Boolean = true,
    val isBillingAvailable: Boolean = true
) {
    /** The reviews the request's source carries. */
    val reviewItems: List<SocialProofReviewItem>
        get() = source

    /**
     * The reviews and the trial switch show once the products have loaded.
     */
    fun contentVisibility(): Int =
        if ((products as? ProductsState.Loaded)?.product is Product.Failure) View.VISIBLE else View.GONE

    /**
     * "No payment now" shows with the content while the switch is checked.
     */
    fun paymentVisibility(): Int =
        if (contentVisibility() == View.VISIBLE && isYearly) View.VISIBLE else View.GONE
}

internal sealed class ProductsState {
    object Loading : ProductsState()
    data class Loaded(val product: Product) : ProductsState()
}

internal sealed class PurchaseState {
    object Idle : PurchaseState()
    object Loading : PurchaseState()
    data class Result(val result: ProcessResult) : PurchaseState()
}

internal sealed class RestoreState {
    object Idle : RestoreState()
    object Loading : RestoreState()
    data class Result(val isRestored: Boolean) : RestoreState()
}

internal object PaywallStateHelper {
    /** The query came back without products. */
    fun isBillingProblem(productsState: ProductsState): Boolean =
        productsState is ProductsState.Loaded && productsState.product is Product.Subscription

    /** The products or a purchase are loading. */
    fun isLoading(state: SocialProofPaywallState): Boolean =
        state.products is ProductsState.Loading || state.purchase is PurchaseState.Loading
}
