package com.elvalia.paywalllib.paywalls.tricky

import android.view.View
import com.elvalia.payboxlib.ProcessResult
import com.elvalia.payboxlib.client.product.Product

/**
 * Products, purchase and billing state of the tricky paywall. The switch picks the primary
 * (free-trial) product when checked.
 */
internal data class TrickyPaywallState(
    val productState: PurchaseState? = null,
    val purchaseFlow: PurchaseFlowState = PurchaseFlowState.Idle,
    val playBillingAvailable: Boolean = true,
    val isSwitchChecked: Boolean = true,
    val userIdentifier: String? = null
) {
    /**
     * The product rows show once the products have loaded.
     */
    fun contentVisibility(): Int =
        if ((productState as? PurchaseState.Purchased)?.product is Product.Failure) View.VISIBLE else View.GONE
}

internal sealed class PurchaseState {
    object Loading : PurchaseState()
    object InProgress : PurchaseState()
    data class Purchased(val product: Product) : PurchaseState()
}

internal sealed class PurchaseFlowState {
    object Idle : PurchaseFlowState()
    object Loading : PurchaseFlowState()
    data class Result(val processResult: ProcessResult) : PurchaseFlowState()
}

internal sealed class RestoreState {
    object Idle : RestoreState()
    object Loading : RestoreState()
    data class Result(val success: Boolean) : RestoreState()
}
