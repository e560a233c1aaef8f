/*
 * Immutable paywall UI state. Two derived getters turn billing and product-query state into a
 * visibility flag and a button label resource.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall

import android.view.View
import store.result.PurchaseState
import store.result.QueryState
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R

data class PaywallUiState(
    val productListState: QueryState? = null,
    val purchaseResultState:PurchaseState? = null,
    val isBillingUnavailable: Boolean = false,
    val trialOptionSelected: Boolean = true,
    val isCampaignUser: Boolean = false,
    val weeklyPrice: String = "",
    val yearlyPrice: String = "",
    val userIdentifier: String = ""
) {
    /**
     * Hidden while billing is unavailable, while products load, or when isFailed reports true. A
     * null productListState falls through to VISIBLE.
     */
    val trialOptionVisibility: Int
        get() {
            return when {
                isBillingUnavailable -> View.GONE

                productListState is QueryState.Loading -> View.GONE

                productListState?.isFailed() == true -> View.GONE

                else -> View.VISIBLE
            }
        }

    /**
     * Checks run in order, and the first match wins. With billing available and a loaded product
     * list that has items, trialOptionSelected true gives the free-trial label and false gives the
     * pro-plan label.
     */
    val continueButtonTextRes: Int
        get() {
            return when {
                isBillingUnavailable -> R.string.retry

                // Given the helpers, only a Loaded Product.Failure result with a non-empty item
                // list gets past this check; anything else shows retry.
                productListState == null ||
                        productListState.toProductList() == null ||
                        productListState.isFailed() -> R.string.retry

                trialOptionSelected -> R.string.artisan_start_free_trial

                else -> R.string.continue_pro_plan
            }
        }


}
