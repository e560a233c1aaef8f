package com.elvalia.payboxlib.client.purchase.launcher

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.edit.EditArgs
import com.android.billingclient.api.BillingClientImpl
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProxyBillingActivity
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.c1_2
import com.android.billingclient.api.i0_2
import com.android.billingclient.api.k0_2
import com.android.billingclient.api.z_2
import com.google.android.gms.internal.play_billing.zzaa
import com.google.android.gms.internal.play_billing.zzai
import com.google.android.gms.internal.play_billing.zzan
import com.google.android.gms.internal.play_billing.zzb
import com.elvalia.payboxlib.client.product.ProductType
import com.elvalia.payboxlib.client.product.ProductWrapper
import com.elvalia.payboxlib.client.purchase.replacement.SubscriptionReplacementData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import logging.LogMessage
import logging.LogSink
import logging.LoggingCallback
import productutils.typeOf
import java.util.concurrent.CancellationException
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * Responsible for launching purchase flows for in-app products and subscriptions.
 *
 * Implements [PurchasesUpdatedListener] to handle Billing Client callbacks and
 * keeps the purchase state in a [MutableStateFlow].
 *
 * @param loggingCallback Interface for logging messages/errors
 */
internal class ClientPurchaseLauncher(
    loggingCallback: LoggingCallback
) : PurchasesUpdatedListener {

    private val logger: LogSink = loggingCallback

    /**
     * PurchaseCancelled serves only as the "no outcome yet" marker for startPurchase's wait. Real
     * outcomes are mapped to the other PurchaseResult2 types.
     */
    private val purchaseCompleteMutableStateFlow =
        MutableStateFlow<PurchaseResult2>(PurchaseResult2.PurchaseCancelled())

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {

        // A code of 0 counts as success only when purchases is non-null; 0 with a null list falls
        // through to the error branch. Only codes 0, 1 and 7 are handled specially; every other
        // code becomes an error carrying that code.
        val purchaseResult =
            if (billingResult.a == 0 && purchases != null) {
                logger.log(LogMessage.InfoMessage("Purchase success."))
                PurchaseResult.Success(purchases)
            } else if (billingResult.a == 1) {
                logger.log(LogMessage.InfoMessage("Purchase cancelled."))
                PurchaseResult.Cancelled()
            } else if (billingResult.a == 7) {
                PurchaseResult.AlreadyOwned()
            } else {

                // The code is wrapped in a Throwable only so the log entry has one; nothing throws
                // it.
                logger.log(
                    LogMessage.ErrorMessage(
                        "Purchase error.",
                        Throwable(billingResult.a.toString())
                    )
                )

                PurchaseResult.Error(
                    errorCode = billingResult.a,
                )
            }

        // Cancellation maps to IdleResult rather than PurchaseCancelled, so that a cancelled
        // purchase still ends the wait in startPurchase. AlreadyOwned maps to PurchaseCompleted,
        // which carries no purchases.
        when (purchaseResult) {
            is PurchaseResult.Cancelled -> {
                purchaseCompleteMutableStateFlow.value = PurchaseResult2.IdleResult()
            }

            is PurchaseResult.Error -> {
                purchaseCompleteMutableStateFlow.value =
                    PurchaseResult2.PurchaseFailed(purchaseResult.errorCode)
            }

            is PurchaseResult.Success -> {
                purchaseCompleteMutableStateFlow.value =
                    PurchaseResult2.Purchased(purchaseResult.purchases)
            }

            is PurchaseResult.AlreadyOwned -> {
                purchaseCompleteMutableStateFlow.value = PurchaseResult2.PurchaseCompleted()
            }
        }
    }

    /**
     * Starts a purchase flow for the given product and waits for its state.
     *
     * @param billingClient Billing client to handle purchase
     * @param activity Activity to launch the purchase UI
     * @param purchaseLauncherData Launcher data including the product
     * @param subscriptionReplacementData Replacement data for subscriptions
     * @return The first purchase state reported after the purchase was started
     */
    suspend fun startPurchase(
        billingClient: BillingClientImpl,
        activity: Activity,
        purchaseLauncherData: PurchaseLauncher,
        subscriptionReplacementData: SubscriptionReplacementData
    ): PurchaseResult2 {
        logger.log(LogMessage.InfoMessage("Purchase started. Has replacement: $subscriptionReplacementData"))

        // Reset to the marker value before launching. Without it, the wait at the end would return
        // at once with the outcome of an earlier purchase still held in the flow.
        purchaseCompleteMutableStateFlow.value = PurchaseResult2.PurchaseCancelled()

        val product = purchaseLauncherData.params.product

        val builder = BillingFlowParams.Builder()
        // Exactly one of builder.a (product details) or builder.b (SKU details) is filled,
        // depending on the wrapper type. The checks after the replacement block rely on this.
        when (product) {
            is ProductWrapper.ProductOffer -> {
                val productDetail = product.productDetail

                val paramsList = when (productDetail.typeOf()) {
                    ProductType.IN_APP -> BillingFlowParams.ProductDetailsParams.Builder().let {
                        it.a = productDetail
                        productDetail.a()?.d?.let { offerId ->
                            it.b = offerId
                        }
                        zzaa.zzc(
                            it.a,
                            "ProductDetails is required for constructing ProductDetailsParams."
                        )
                        if (it.a.j != null) {
                            zzaa.zzc(
                                it.b,
                                "offerToken is required for constructing ProductDetailsParams for subscriptions."
                            )
                        }

                        BillingFlowParams.ProductDetailsParams(it)
                    }

                    ProductType.SUBSCRIPTION -> BillingFlowParams.ProductDetailsParams.Builder().let {
                        it.a = productDetail
                        productDetail.a()?.d?.let { offerId ->
                            it.b = offerId
                        }
                        // Subscriptions use the offer token of their first offer
                        val offerToken = when (productDetail.typeOf()) {
                            ProductType.SUBSCRIPTION -> productDetail.j?.firstOrNull()?.a
                            ProductType.IN_APP -> null
                        } ?: ""
                        if (TextUtils.isEmpty(offerToken)) {
                            throw java.lang.IllegalArgumentException("offerToken can not be empty")
                        }
                        // The first offer's token overwrites any offer id set just above. If the
                        // product has no offers, startPurchase throws here instead of returning a
                        // PurchaseResult2.
                        it.b = offerToken
                        zzaa.zzc(
                            it.a,
                            "ProductDetails is required for constructing ProductDetailsParams."
                        )
                        if (it.a.j != null) {
                            zzaa.zzc(
                                it.b,
                                "offerToken is required for constructing ProductDetailsParams for subscriptions."
                            )
                        }

                        BillingFlowParams.ProductDetailsParams(it)
                    }
                }

                builder.a = ArrayList(listOf(paramsList))
            }

            is ProductWrapper.ProductSku -> {
                val skuDetails = product.skuDetails
                val skusList = ArrayList<SkuDetails>()
                skusList.add(skuDetails)
                builder.b = skusList
            }
        }


        if (subscriptionReplacementData is SubscriptionReplacementData.WithOldPurchase) {
            val oldSkuPurchaseToken = subscriptionReplacementData.oldPurchaseToken
            val replacementMode = subscriptionReplacementData.prorationMode

            // TextUtils.isEmpty(null) is true, so this reduces to "old purchase token is
            // non-empty". With hasOriginalExternalTransactionId always false, the only check that
            // can throw is the one for an empty token.
            val hasOldSkuPurchaseInfo =
                !(TextUtils.isEmpty(oldSkuPurchaseToken) && TextUtils.isEmpty(null))
            val hasOriginalExternalTransactionId =
                !TextUtils.isEmpty(null)

            if (hasOldSkuPurchaseInfo && hasOriginalExternalTransactionId) {
                throw java.lang.IllegalArgumentException(
                    "Please provide Old SKU purchase information(token/id) or original external transaction id, not both."
                )
            }
            if (!hasOldSkuPurchaseInfo && !hasOriginalExternalTransactionId) {
                throw java.lang.IllegalArgumentException(
                    "Old SKU purchase information(token/id) or original external transaction id must be provided."
                )
            }
            // Only the old token and the replacement mode are carried over; the original external
            // transaction id stays null.
            val getParams: BillingFlowParams.SubscriptionUpdateParams = let {
                val perfetto = BillingFlowParams.SubscriptionUpdateParams()
                perfetto.a = oldSkuPurchaseToken
                perfetto.c = replacementMode
                perfetto.b = null
                perfetto
            }

            builder.c = getParams.let {
                val item = BillingFlowParams.SubscriptionUpdateParams.Builder()
                item.a = it.a
                item.d = it.c
                item.b = it.b
                item
            }
        }


        val hasSkus =
            builder.b.isNullOrEmpty().let { !it }
        val hasProducts =
            builder.a.isNullOrEmpty().let { !it }

        // Exactly one of the two lists must be non-empty: neither, or both, throws.
        if (!hasSkus && !hasProducts) {
            throw java.lang.IllegalArgumentException("Details of the products must be provided.")
        } else if (hasSkus && hasProducts) {
            throw java.lang.IllegalArgumentException("Set SkuDetails or ProductDetailsParams, not both.")
        }
        if (hasSkus) {
            if (builder.b.contains(null)) throw java.lang.IllegalArgumentException("SKU cannot be null.")
            if (builder.b.size > 1) {
                val skuDetails: SkuDetails = builder.b[0]
                val productType = skuDetails.a()
                for (extraSkuDetails in builder.b) {
                    // Items of type "play_pass_subs" are exempt from the same-type and
                    // same-package rules. For example, a "subs" SKU may be combined with a
                    // "play_pass_subs" SKU.
                    if (productType != "play_pass_subs" && extraSkuDetails.a() != "play_pass_subs" && productType != extraSkuDetails.a()) {
                        throw java.lang.IllegalArgumentException("SKUs should have the same type.")
                    }
                }
                val packageName: String = skuDetails.b.optString("packageName")
                for (extraSkuDetails in builder.b) {
                    if (productType != "play_pass_subs" && extraSkuDetails.a() != "play_pass_subs" && packageName != extraSkuDetails.b.optString(
                            "packageName"
                        )
                    ) {
                        throw java.lang.IllegalArgumentException("All SKUs must have the same package name.")
                    }
                }
            }
        } else {
            val firstProduct = builder.a[0]
            for (i in 0 until builder.a.size) {
                val extraProduct: BillingFlowParams.ProductDetailsParams? = builder.a[i]
                if (extraProduct == null) {
                    throw java.lang.IllegalArgumentException("ProductDetailsParams cannot be null.")
                }
                // Every product is compared against the first one. A different type is allowed
                // only when the later product is "play_pass_subs".
                if (i != 0 && extraProduct.a.d != firstProduct.a.d) {

                    if (extraProduct.a.d != "play_pass_subs") {
                        throw java.lang.IllegalArgumentException("All products should have same ProductType.")
                    }

                }
            }
            val packageName:
                    String? = firstProduct.a.b.optString("packageName")
            for (extraProduct in builder.a) {
                if (firstProduct.a.d != "play_pass_subs"
                    && extraProduct.a.d != "play_pass_subs"
                ) {
                    if (packageName != extraProduct.a.b.optString("packageName")) {
                        throw java.lang.IllegalArgumentException("All products must have the same package name.")
                    }
                }
            }
        }


        // flowParams.a is true when the first item has a non-empty packageName. That alone routes
        // the launch through the extra-params requirement checked below.
        val flowParams = BillingFlowParams().let { builderTemp ->
            builderTemp.a = hasSkus && !builder.b.get(0).b.optString("packageName").isEmpty()
                    || hasProducts && !builder.a.get(0).a.b.optString("packageName").isEmpty()
            builderTemp.b = null
            builderTemp.c = null
            builderTemp.d = builder.c.a()
            builderTemp.f =
                if (builder.b != null) ArrayList<SkuDetails>(builder.b) else ArrayList<SkuDetails>()
            builderTemp.g = false
            builderTemp.e =
                if (builder.a != null) zzai.zzj(builder.a) else zzai.zzk()
            builderTemp
        }

        // Every outcome of the launch, failed or not, ends by waiting for the purchase state below.
        run launch@{
            val purchaseCollector = billingClient.d

            if (purchaseCollector == null || purchaseCollector.b == null) {
                billingClient.h(
                    i0_2.a(
                        12,
                        2,
                        k0_2.r
                    )
                )
                return@launch
            }

            // A client that isn't ready is refused before any request is built.
            if (!billingClient.a()) {
                val notReadyResult = k0_2.j
                billingClient.h(
                    i0_2.a(
                        2,
                        2,
                        notReadyResult
                    )
                )
                billingClient.d(notReadyResult)
                return@launch
            }

            val purchasesList: ArrayList<SkuDetails> = ArrayList<SkuDetails>()
            purchasesList.addAll(flowParams.f)
            val productsList: List<BillingFlowParams.ProductDetailsParams> = flowParams.e
            val skuDetails: SkuDetails? =
                zzan.zza(purchasesList, null)
            val firstProductParams =
                zzan.zza(productsList, null)
            val productId: String
            val productType: String
            // The product id and type sent with the request come from the first SKU when there is
            // one, otherwise from the first product params.
            if (skuDetails != null) {
                productId = skuDetails.b.optString("productId")
                productType = skuDetails.a()
            } else {
                val productDetails = firstProductParams.a
                productId = productDetails.c
                productType = productDetails.d
            }
            if (productType == "subs" && !billingClient.i) {
                zzb.zzk(
                    "BillingClient",
                    "Current client doesn't support subscriptions."
                )
                val unsupportedResult = k0_2.l
                billingClient.h(
                    i0_2.a(
                        9,
                        2,
                        unsupportedResult
                    )
                )
                billingClient.d(unsupportedResult)
                return@launch
            }

            val d: BillingFlowParams.SubscriptionUpdateParams = flowParams.d
            val hasExtraParams = flowParams.b != null || flowParams.c != null || d.b != null

            // A non-zero replacement mode, an account or profile id, a package name or a
            // personalized offer all need the client to support extra params (billingClient.k).
            // Otherwise the launch is refused with that client's result.
            if (d.c != 0 || hasExtraParams || flowParams.a || flowParams.g) {
                if (!billingClient.k) {
                    zzb.zzk(
                        "BillingClient",
                        "Current client doesn't support extra params for buy intent."
                    )
                    val unsupportedResult = k0_2.g
                    billingClient.h(
                        i0_2.a(
                            18,
                            2,
                            unsupportedResult
                        )
                    )
                    billingClient.d(unsupportedResult)
                    return@launch
                }
            }
            // The multi-item check applies to the SKU list only; the product list is not limited
            // by it.
            if (purchasesList.size > 1 && !billingClient.p) {
                zzb.zzk(
                    "BillingClient",
                    "Current client doesn't support multi-item purchases."
                )
                val unsupportedResult = k0_2.n
                billingClient.h(
                    i0_2.a(
                        19,
                        2,
                        unsupportedResult
                    )
                )
                billingClient.d(unsupportedResult)
                return@launch
            }

            if (!productsList.isEmpty() && !billingClient.q) {
                zzb.zzk(
                    "BillingClient",
                    "Current client doesn't support purchases with ProductDetails."
                )
                val unsupportedResult = k0_2.p
                billingClient.h(
                    i0_2.a(
                        20,
                        2,
                        unsupportedResult
                    )
                )
                billingClient.d(unsupportedResult)
                return@launch
            }
            val future: Future<*>?
            val fallbackErrorCode: Int
            // Only this branch builds the extras bundle. The other branch passes just the product
            // id and type, so replacement data, package name and offer tokens are not sent there.
            if (billingClient.k) {
                val enablePendingPurchases = billingClient.l
                val enableAlternativeBilling = billingClient.v
                val bundle2: Bundle =
                    EditArgs.createStringBundle("playBillingLibraryVersion", billingClient.b)
                val d2: BillingFlowParams.SubscriptionUpdateParams = flowParams.d
                if (d2.c != 0) {
                    bundle2.putInt("prorationMode", d2.c)
                }
                if (!TextUtils.isEmpty(flowParams.b)) {
                    bundle2.putString("accountId", flowParams.b)
                }
                if (!TextUtils.isEmpty(flowParams.c)) {
                    bundle2.putString("obfuscatedProfileId", flowParams.c)
                }
                if (flowParams.g) {
                    bundle2.putBoolean("isOfferPersonalizedByDeveloper", true)
                }
                if (!TextUtils.isEmpty(null)) {
                    bundle2.putStringArrayList(
                        "skusToReplace",
                        ArrayList<String?>(listOf<String?>(null))
                    )
                }
                if (!TextUtils.isEmpty(d2.a)) {
                    bundle2.putString("oldSkuPurchaseToken", d2.a)
                }
                if (!TextUtils.isEmpty(null)) {
                    bundle2.putString("oldSkuPurchaseId", null)
                }
                if (!TextUtils.isEmpty(d2.b)) {
                    bundle2.putString("originalExternalTransactionId", d2.b)
                }
                if (!TextUtils.isEmpty(null)) {
                    bundle2.putString("paymentsPurchaseParams", null)
                }
                if (enablePendingPurchases) {
                    bundle2.putBoolean("enablePendingPurchases", true)
                }
                if (enableAlternativeBilling) {
                    bundle2.putBoolean("enableAlternativeBilling", true)
                }
                if (!purchasesList.isEmpty()) {
                    val skuDetailsTokensList: ArrayList<String> = ArrayList<String>()
                    val offerIdTokensList: ArrayList<String> = ArrayList<String>()
                    val offerIdsList: ArrayList<String> = ArrayList<String>()
                    val subscriptionOfferTypesList: ArrayList<Int> = ArrayList<Int>()
                    val serializedDocIdsList: ArrayList<String> = ArrayList<String>()
                    var hasOfferIdTokens = false
                    var hasOfferTypes = false
                    var hasOfferIds = false
                    var hasSerializedDocIds = false
                    // Offer tokens, offer ids, offer types and doc ids get one entry per SKU,
                    // using "" or 0 when absent, so their indexes line up with the SKU order.
                    // skuDetailsTokens keeps only non-empty values and so may be shorter.
                    for (extraSkuDetails in purchasesList) {
                        if (!extraSkuDetails.b.optString("skuDetailsToken").isEmpty()) {
                            skuDetailsTokensList.add(extraSkuDetails.b.optString("skuDetailsToken"))
                        }
                        var extraOfferIdToken: String =
                            extraSkuDetails.b.optString("offerIdToken")
                        // Falls back to the "offer_id_token" key when "offerIdToken" is empty.
                        if (extraOfferIdToken.isEmpty()) {
                            extraOfferIdToken =
                                extraSkuDetails.b.optString("offer_id_token")
                        }
                        val extraOfferId: String =
                            extraSkuDetails.b.optString("offer_id")
                        val extraSubscriptionOfferType: Int =
                            extraSkuDetails.b.optInt("offer_type")
                        val extraSerializedDocid: String =
                            extraSkuDetails.b.optString("serializedDocid")
                        offerIdTokensList.add(extraOfferIdToken)
                        hasOfferIdTokens =
                            hasOfferIdTokens or !TextUtils.isEmpty(extraOfferIdToken)
                        offerIdsList.add(extraOfferId)
                        hasOfferIds = hasOfferIds or !TextUtils.isEmpty(extraOfferId)
                        subscriptionOfferTypesList.add(extraSubscriptionOfferType)
                        hasOfferTypes = hasOfferTypes or (extraSubscriptionOfferType != 0)
                        hasSerializedDocIds =
                            hasSerializedDocIds or !TextUtils.isEmpty(extraSerializedDocid)
                        serializedDocIdsList.add(extraSerializedDocid)
                    }
                    // Each list is put only if at least one SKU contributed a non-empty value.
                    if (!skuDetailsTokensList.isEmpty()) {
                        bundle2.putStringArrayList(
                            "skuDetailsTokens",
                            skuDetailsTokensList
                        )
                    }
                    if (hasOfferIdTokens) {
                        bundle2.putStringArrayList(
                            "SKU_OFFER_ID_TOKEN_LIST",
                            offerIdTokensList
                        )
                    }
                    if (hasOfferIds) {
                        bundle2.putStringArrayList("SKU_OFFER_ID_LIST", offerIdsList)
                    }
                    if (hasOfferTypes) {
                        bundle2.putIntegerArrayList(
                            "SKU_OFFER_TYPE_LIST",
                            subscriptionOfferTypesList
                        )
                    }
                    if (hasSerializedDocIds) {
                        bundle2.putStringArrayList(
                            "SKU_SERIALIZED_DOCID_LIST",
                            serializedDocIdsList
                        )
                    }
                    // The first SKU travels as the request's productId; only the rest go into
                    // additionalSkus. For example, 3 SKUs give 2 entries each in additionalSkus
                    // and additionalSkuTypes.
                    if (purchasesList.size > 1) {
                        val additionalSkuList: ArrayList<String> =
                            ArrayList<String>(purchasesList.size - 1)
                        val additionalSkuTypeList: ArrayList<String> =
                            ArrayList<String>(purchasesList.size - 1)
                        for (i in 1 until purchasesList.size) {
                            additionalSkuList.add(purchasesList[i].b.optString("productId"))
                            additionalSkuTypeList.add(purchasesList[i].a())
                        }
                        bundle2.putStringArrayList("additionalSkus", additionalSkuList)
                        bundle2.putStringArrayList(
                            "additionalSkuTypes",
                            additionalSkuTypeList
                        )
                    }
                } else {
                    // A capacity of size - 1 needs at least one product. That holds here because
                    // the SKU list is empty, and the earlier check then requires a non-empty
                    // product list.
                    val ProductDetailsList: ArrayList<String> =
                        ArrayList<String>(productsList.size - 1)
                    val ProductTypeList: ArrayList<String> =
                        ArrayList<String>(productsList.size - 1)
                    val productDetailsTokensList: ArrayList<String> = ArrayList<String>()
                    val productIds: ArrayList<String> = ArrayList<String>()
                    val serializedDocIdsList: ArrayList<String> = ArrayList<String>()
                    for (i in productsList.indices) {
                        val productParams = productsList[i]
                        val productDetailsParams = productParams.a
                        if (!productDetailsParams.h.isEmpty()) {
                            productDetailsTokensList.add(productDetailsParams.h)
                        }
                        // One entry per product, in product order. This list is always put on the
                        // product path, so every product-based purchase is subject to the check on
                        // billingClient.n below.
                        productIds.add(productParams.b)
                        if (!TextUtils.isEmpty(productDetailsParams.i)) {
                            serializedDocIdsList.add(productDetailsParams.i)
                        }
                        if (i > 0) {
                            ProductDetailsList.add(productsList[i].a.c)
                            ProductTypeList.add(productsList[i].a.d)
                        }
                    }
                    bundle2.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", productIds)
                    if (!productDetailsTokensList.isEmpty()) {
                        bundle2.putStringArrayList(
                            "skuDetailsTokens",
                            productDetailsTokensList
                        )
                    }
                    if (!serializedDocIdsList.isEmpty()) {
                        bundle2.putStringArrayList(
                            "SKU_SERIALIZED_DOCID_LIST",
                            serializedDocIdsList
                        )
                    }
                    if (!ProductDetailsList.isEmpty()) {
                        bundle2.putStringArrayList("additionalSkus", ProductDetailsList)
                        bundle2.putStringArrayList("additionalSkuTypes", ProductTypeList)
                    }
                }
                // The key can be present on both paths: always for products, and for SKUs only
                // when one of them had an offer token.
                if (bundle2.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !billingClient.n) {
                    val unsupportedResult = k0_2.o
                    billingClient.h(
                        i0_2.a(
                            21,
                            2,
                            unsupportedResult
                        )
                    )
                    billingClient.d(unsupportedResult)
                    return@launch
                }
                // Uses the first item's packageName, preferring the SKU. hasPackageName2 feeds the
                // API version choice below.
                var hasPackageName2 = false
                if (skuDetails != null && !TextUtils.isEmpty(skuDetails.b.optString("packageName"))) {
                    bundle2.putString("skuPackageName", skuDetails.b.optString("packageName"))
                    hasPackageName2 = true
                } else if (firstProductParams != null && !TextUtils.isEmpty(
                        firstProductParams.a.b.optString("packageName")
                    )
                ) {
                    bundle2.putString(
                        "skuPackageName",
                        firstProductParams.a.b.optString("packageName")
                    )
                    hasPackageName2 = true
                }
                if (!TextUtils.isEmpty(null)) {
                    bundle2.putString("accountName", null)
                }
                // A missing intent is only logged; the launch continues without proxy info.
                val activityIntent: Intent? = activity.getIntent()
                if (activityIntent == null) {
                    zzb.zzk("BillingClient", "Activity's intent is null.")
                } else if (!TextUtils.isEmpty(activityIntent.getStringExtra("PROXY_PACKAGE"))) {
                    val proxyPackage: String? =
                        activityIntent.getStringExtra("PROXY_PACKAGE")
                    bundle2.putString("proxyPackage", proxyPackage)
                    try {
                        bundle2.putString(
                            "proxyPackageVersion",
                            billingClient.e.getPackageManager()
                                .getPackageInfo(proxyPackage, 0).versionName
                        )
                    } catch (e: PackageManager.NameNotFoundException) {
                        bundle2.putString("proxyPackageVersion", "package not found")
                    }
                }
                val apiVersion: Int
                // The first matching rule wins: 17 for products when billingClient.q is set, 15
                // when billingClient.o is set and a package name was added, 9 with pending
                // purchases enabled, otherwise 6. For example, a SKU purchase with a package name
                // and billingClient.o set uses 15.
                apiVersion = if (billingClient.q && !productsList.isEmpty()) 17 else if (billingClient.o && hasPackageName2) 15 else if (enablePendingPurchases) 9 else 6
                // 5000 ms is used both here and for future.get below.
                future = billingClient.g(
                    z_2(
                        billingClient,
                        apiVersion,
                        productId,
                        productType,
                        flowParams,
                        bundle2
                    ),
                    5000L,
                    null,
                    billingClient.c
                )
                // Used as the reported code only when the response bundle is null; a non-null
                // bundle with an error code reports 23.
                fallbackErrorCode = 78
            } else {
                future = billingClient.g(
                    c1_2(
                        billingClient,
                        productId,
                        productType
                    ),
                    5000L,
                    null,
                    billingClient.c
                )
                fallbackErrorCode = 80
            }
            try {
                // A null future is reported with the same result as a client that isn't ready.
                if (future == null) {
                    val errorResult = k0_2.j
                    billingClient.h(
                        i0_2.a(
                            25,
                            2,
                            errorResult
                        )
                    )
                    billingClient.d(errorResult)
                    return@launch
                }
                val bundle = future.get(5000L, TimeUnit.MILLISECONDS) as Bundle?
                val responseCode = zzb.zzb(bundle, "BillingClient")
                val debugMessage =
                    zzb.zzg(bundle, "BillingClient")
                if (responseCode != 0) {
                    zzb.zzk(
                        "BillingClient",
                        "Unable to buy item, Error response code: $responseCode"
                    )
                    val build = k0_2.a(responseCode, debugMessage)
                    billingClient.h(
                        i0_2.a(
                            if (bundle != null) 23 else fallbackErrorCode,
                            2,
                            build
                        )
                    )
                    billingClient.d(build)
                    return@launch
                }
                // The purchase outcome isn't read here. It comes back through onPurchasesUpdated,
                // which the wait at the end depends on.
                val intent = Intent(activity, ProxyBillingActivity::class.java)
                intent.putExtra("BUY_INTENT", bundle!!.getParcelable<PendingIntent>("BUY_INTENT"))
                activity.startActivity(intent)
            } catch (e: TimeoutException) {
                zzb.zzl("BillingClient", "Time out while launching billing flow. Try to reconnect", e)
                val timeoutResult = k0_2.k
                billingClient.h(i0_2.a(4, 2, timeoutResult))
                billingClient.d(timeoutResult)
                return@launch
            } catch (e: CancellationException) {
                zzb.zzl("BillingClient", "Time out while launching billing flow. Try to reconnect", e)
                val timeoutResult = k0_2.k
                billingClient.h(i0_2.a(4, 2, timeoutResult))
                billingClient.d(timeoutResult)
                return@launch
            } catch (e: Exception) {
                zzb.zzl("BillingClient", "Exception while launching billing flow. Try to reconnect", e)
                val errorResult = k0_2.j
                billingClient.h(i0_2.a(5, 2, errorResult))
                billingClient.d(errorResult)
                return@launch
            }
        }

        // first on a StateFlow never completes on its own, so this suspends until
        // onPurchasesUpdated writes a value other than PurchaseCancelled. That callback never
        // writes PurchaseCancelled, so the result is the first outcome reported after the reset
        // above. If no callback arrives, the caller stays suspended until its coroutine is
        // cancelled.
        return purchaseCompleteMutableStateFlow.first { result ->
            result !is PurchaseResult2.PurchaseCancelled
        }
    }
}
