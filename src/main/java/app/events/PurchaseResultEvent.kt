/*
 * Bundles a purchase outcome flag with optional launch info, app data and fragment bundle;
 * PromoteViewModel changes it through copy.
 */
package app.events

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.common.PurchaseFragmentBundle

import com.elvalia.cartoonlib.core.data.ToonAppData

data class PurchaseResultEvent(
    val isPurchasedNow: Boolean,
    val extraLaunchInfoForEventName: String?,
    val toonAppData: ToonAppData?,
    val purchaseFragmentBundle: PurchaseFragmentBundle?
)
