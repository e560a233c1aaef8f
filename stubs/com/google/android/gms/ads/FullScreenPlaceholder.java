// Stand-in for the Google Mobile Ads SDK (play-services-ads), which is not served in a version
// that has this API: a plain placeholder ad, loaded without network, reporting the SDK callbacks.
// Common part of the app-open, interstitial and rewarded placeholders: one load answered by
// MobileAds, one show in AdActivity, the FullScreenContentCallback and paid-event calls in the
// SDK's order.
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public abstract class FullScreenPlaceholder {
    private final String adUnitId;
    private final ResponseInfo responseInfo;
    private FullScreenContentCallback fullScreenContentCallback;
    private OnPaidEventListener onPaidEventListener;
    private boolean shown;

    protected FullScreenPlaceholder(String adUnitId, ResponseInfo responseInfo) {
        this.adUnitId = adUnitId;
        this.responseInfo = responseInfo;
    }

    public interface Factory<T extends FullScreenPlaceholder> {
        T create(String adUnitId, ResponseInfo responseInfo);
    }

    protected static <T extends FullScreenPlaceholder> void load(
            Context context, final String adUnitId, final AdLoadCallback<T> callback, final Factory<T> factory) {
        MobileAds.answer(new MobileAds.LoadAnswer() {
            @Override
            public void onLoaded(ResponseInfo responseInfo) {
                callback.onAdLoaded(factory.create(adUnitId, responseInfo));
            }

            @Override
            public void onFailed(LoadAdError error) {
                callback.onAdFailedToLoad(error);
            }
        });
    }

    public String getAdUnitId() { return adUnitId; }
    public ResponseInfo getResponseInfo() { return responseInfo; }
    public FullScreenContentCallback getFullScreenContentCallback() { return fullScreenContentCallback; }
    public void setFullScreenContentCallback(FullScreenContentCallback callback) { this.fullScreenContentCallback = callback; }
    public OnPaidEventListener getOnPaidEventListener() { return onPaidEventListener; }
    public void setOnPaidEventListener(OnPaidEventListener listener) { this.onPaidEventListener = listener; }

    /** Opens the placeholder in AdActivity; an ad is shown once at most, as in the SDK. */
    protected void present(Activity activity) {
        if (shown) {
            if (fullScreenContentCallback != null) {
                fullScreenContentCallback.onAdFailedToShowFullScreenContent(
                        new AdError(1, "The ad has already been shown.", "com.google.android.gms.ads"));
            }
            return;
        }
        shown = true;
        AdActivity.pending = this;
        activity.startActivity(new Intent(activity, AdActivity.class));
    }

    void onShown() {
        if (fullScreenContentCallback != null) {
            fullScreenContentCallback.onAdShowedFullScreenContent();
            fullScreenContentCallback.onAdImpression();
        }
        if (onPaidEventListener != null) {
            onPaidEventListener.onPaidEvent(MobileAds.placeholderValue());
        }
    }

    void onClicked() {
        if (fullScreenContentCallback != null) fullScreenContentCallback.onAdClicked();
    }

    /** Called when the user closes the ad, before the dismissal is reported. */
    protected void onClosing() {}

    void onDismissed() {
        onClosing();
        if (fullScreenContentCallback != null) fullScreenContentCallback.onAdDismissedFullScreenContent();
    }
}
