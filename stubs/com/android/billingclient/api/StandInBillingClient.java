// Stands for the Google Play billing service, which is not rebuilt: a plain billing client that
// knows the app's products and their prices, owns no purchase and ends every launched purchase
// unpaid. Only a test's own call to recordPurchase gives it a purchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public final class StandInBillingClient extends BillingClient {

    private static final List<String> PURCHASES = new ArrayList<>();

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile int connectionState = ConnectionState.DISCONNECTED;

    public StandInBillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Records an owned subscription or product, as the store would after a paid purchase. */
    public static synchronized void recordPurchase(String packageName, String productId, String purchaseToken) {
        // The stored purchases carry a fixed order-id prefix and the current time; real purchases
        // come from Play, which signs each one.
        PURCHASES.add("{\"orderId\":\"GPA.standin-" + purchaseToken + "\",\"packageName\":\"" + packageName
                + "\",\"productId\":\"" + productId + "\",\"purchaseTime\":" + System.currentTimeMillis()
                + ",\"purchaseState\":0,\"purchaseToken\":\"" + purchaseToken
                + "\",\"quantity\":1,\"autoRenewing\":true,\"acknowledged\":true}");
    }

    private static String productType(String productId) {
        return productId.startsWith("weekly") || productId.startsWith("yearly") || productId.startsWith("monthly")
                ? ProductType.SUBS : ProductType.INAPP;
    }

    /** Price in micros and billing period of the products the app offers; others are unknown. */
    private static long priceMicros(String productId) {
        // Prices here are fixed USD values for three ids, and any other id counts as unknown; the
        // library fetches the products and their local prices from Play.
        switch (productId) {
            case "weekly799": return 7_990_000L;
            case "weekly999": return 9_990_000L;
            case "yearly3999": return 39_990_000L;
            default: return -1L;
        }
    }

    private static String period(String productId) {
        return productId.startsWith("yearly") ? "P1Y" : productId.startsWith("monthly") ? "P1M" : "P1W";
    }

    private static String formatted(long micros) {
        return String.format(java.util.Locale.US, "$%.2f", micros / 1e6);
    }

    private static String productJson(String productId) {
        long micros = priceMicros(productId);
        String phases = "";
        if (productId.startsWith("weekly")) {
            phases = "{\"priceAmountMicros\":0,\"priceCurrencyCode\":\"USD\",\"formattedPrice\":\"Free\","
                    + "\"billingPeriod\":\"P3D\",\"recurrenceMode\":2,\"billingCycleCount\":1},";
        }
        phases += "{\"priceAmountMicros\":" + micros + ",\"priceCurrencyCode\":\"USD\",\"formattedPrice\":\""
                + formatted(micros) + "\",\"billingPeriod\":\"" + period(productId) + "\",\"recurrenceMode\":1}";
        return "{\"productId\":\"" + productId + "\",\"type\":\"subs\",\"title\":\"" + productId
                + "\",\"name\":\"" + productId + "\",\"description\":\"" + productId + "\","
                + "\"subscriptionOfferDetails\":[{\"basePlanId\":\"" + productId + "-base\",\"offerIdToken\":\""
                + productId + "-offer\",\"offerTags\":[],\"pricingPhases\":[" + phases + "]}]}";
    }

    private static String skuJson(String productId) {
        long micros = priceMicros(productId);
        return "{\"productId\":\"" + productId + "\",\"type\":\"" + productType(productId) + "\",\"title\":\""
                + productId + "\",\"description\":\"" + productId + "\",\"price\":\"" + formatted(micros)
                + "\",\"price_amount_micros\":" + micros + ",\"price_currency_code\":\"USD\","
                + "\"subscriptionPeriod\":\"" + period(productId) + "\""
                + (productId.startsWith("weekly") ? ",\"freeTrialPeriod\":\"P3D\"" : "") + "}";
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    private static synchronized List<Purchase> owned(String type) {
        List<Purchase> list = new ArrayList<>();
        for (String json : PURCHASES) {
            try {
                // Each purchase gets an empty signature, where Play signs every purchase it
                // returns.
                Purchase purchase = new Purchase(json, "");
                if (productType(purchase.getProducts().get(0)).equals(type)) list.add(purchase);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return list;
    }

    @Override
    public int getConnectionState() {
        return connectionState;
    }

    @Override
    public boolean isReady() {
        return connectionState == ConnectionState.CONNECTED;
    }

    @Override
    public void startConnection(BillingClientStateListener stateListener) {
        // The state becomes CONNECTED at once, never passing through CONNECTING, while the library
        // first binds to the Play service.
        connectionState = ConnectionState.CONNECTED;
        handler.post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    @Override
    public void endConnection() {
        connectionState = ConnectionState.CLOSED;
    }

    @Override
    public BillingResult isFeatureSupported(String feature) {
        // Any feature counts as supported once connected; the library answers per feature and may
        // return FEATURE_NOT_SUPPORTED.
        return result(isReady() ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED, "");
    }

    @Override
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener l) {
        List<ProductDetails> details = new ArrayList<>();
        for (Object o : params.zza()) {
            QueryProductDetailsParams.Product product = (QueryProductDetailsParams.Product) o;
            String id = product.zza();
            if (priceMicros(id) < 0 || !productType(id).equals(product.zzb())) continue;
            try {
                details.add(new ProductDetails(productJson(id)));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        handler.post(() -> l.onProductDetailsResponse(result(BillingResponseCode.OK, ""), details));
    }

    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener l) {
        List<SkuDetails> details = new ArrayList<>();
        for (String id : params.getSkusList()) {
            if (priceMicros(id) < 0 || !productType(id).equals(params.getSkuType())) continue;
            try {
                details.add(new SkuDetails(skuJson(id)));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        handler.post(() -> l.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), details));
    }

    /** The purchase sheet is closed without paying: the listener hears USER_CANCELED. */
    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!isReady()) return result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected");
        // No purchase sheet is shown, and the listener always gets USER_CANCELED with a null list,
        // where the library opens Play's purchase flow.
        handler.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "Not paid"), null));
        return result(BillingResponseCode.OK, "");
    }

    @Override
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener l) {
        queryPurchasesAsync(params.zza(), l);
    }

    @Override
    public void queryPurchasesAsync(String type, PurchasesResponseListener l) {
        List<Purchase> list = owned(type);
        handler.post(() -> l.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), list));
    }

    @Override
    public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams params, PurchaseHistoryResponseListener l) {
        queryPurchaseHistoryAsync(params.zza(), l);
    }

    @Override
    public void queryPurchaseHistoryAsync(String type, PurchaseHistoryResponseListener l) {
        List<PurchaseHistoryRecord> records = new ArrayList<>();
        for (Purchase purchase : owned(type)) {
            try {
                records.add(new PurchaseHistoryRecord(purchase.getOriginalJson(), purchase.getSignature()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        handler.post(() -> l.onPurchaseHistoryResponse(result(BillingResponseCode.OK, ""), records));
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
        // The token is not checked and the answer is always OK; the library sends the token to
        // Play, which may answer with an error.
        handler.post(() -> l.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK, "")));
    }

    @Override
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener l) {
        // The answer is always ITEM_NOT_OWNED, even for a token given to recordPurchase, where the
        // library consumes an owned in-app item and answers OK.
        handler.post(() -> l.onConsumeResponse(result(BillingResponseCode.ITEM_NOT_OWNED, ""), params.getPurchaseToken()));
    }

    @Override
    public BillingResult showAlternativeBillingOnlyInformationDialog(Activity a, AlternativeBillingOnlyInformationDialogListener l) {
        return result(BillingResponseCode.FEATURE_NOT_SUPPORTED, "");
    }

    @Override
    public BillingResult showExternalOfferInformationDialog(Activity a, ExternalOfferInformationDialogListener l) {
        return result(BillingResponseCode.FEATURE_NOT_SUPPORTED, "");
    }

    @Override
    public BillingResult showInAppMessages(Activity a, InAppMessageParams p, InAppMessageResponseListener l) {
        // The library can show Play's in-app messages here; this stub always reports
        // FEATURE_NOT_SUPPORTED.
        return result(BillingResponseCode.FEATURE_NOT_SUPPORTED, "");
    }

    @Override
    public void createAlternativeBillingOnlyReportingDetailsAsync(AlternativeBillingOnlyReportingDetailsListener l) {
        l.onAlternativeBillingOnlyTokenResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED, ""), null);
    }

    @Override
    public void createExternalOfferReportingDetailsAsync(ExternalOfferReportingDetailsListener l) {
        l.onExternalOfferReportingDetailsResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED, ""), null);
    }

    @Override
    public void getBillingConfigAsync(GetBillingConfigParams p, BillingConfigResponseListener l) {
        l.onBillingConfigResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED, ""), null);
    }

    @Override
    public void isAlternativeBillingOnlyAvailableAsync(AlternativeBillingOnlyAvailabilityListener l) {
        l.onAlternativeBillingOnlyAvailabilityResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED, ""));
    }

    @Override
    public void isExternalOfferAvailableAsync(ExternalOfferAvailabilityListener l) {
        l.onExternalOfferAvailabilityResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED, ""));
    }
}
