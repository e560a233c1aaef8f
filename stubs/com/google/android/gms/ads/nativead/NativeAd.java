// Stand-in for the Google Mobile Ads SDK (play-services-ads), which is not served in a version
// that has this API: a plain placeholder ad, loaded without network, reporting the SDK callbacks.
// The placeholder native ad: fixed headline, body and call to action, a solid icon and media
// image; its paid event is reported when a NativeAdView records the impression.
package com.google.android.gms.ads.nativead;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

public class NativeAd {
    private final String adUnitId;
    private final ResponseInfo responseInfo;
    private OnPaidEventListener onPaidEventListener;
    private boolean destroyed;
    private boolean impressionRecorded;

    public NativeAd(String adUnitId, ResponseInfo responseInfo) {
        this.adUnitId = adUnitId;
        this.responseInfo = responseInfo;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
        public abstract Uri getUri();
        public abstract double getScale();
    }

    public String getHeadline() { return "Placeholder ad"; }
    public String getBody() { return "An ad would be shown here."; }
    public String getCallToAction() { return "Open"; }
    public String getAdvertiser() { return null; }
    public String getPrice() { return null; }
    public String getStore() { return null; }
    public Double getStarRating() { return null; }
    public ResponseInfo getResponseInfo() { return responseInfo; }

    public Image getIcon() {
        return new Image() {
            @Override
            public Drawable getDrawable() { return new ColorDrawable(Color.rgb(60, 160, 90)); }

            @Override
            public Uri getUri() { return Uri.EMPTY; }

            @Override
            public double getScale() { return 1.0; }
        };
    }

    public MediaContent getMediaContent() {
        return new MediaContent() {
            @Override
            public float getAspectRatio() { return 16f / 9f; }

            @Override
            public boolean hasVideoContent() { return false; }

            @Override
            public Drawable getMainImage() { return new ColorDrawable(Color.rgb(120, 60, 160)); }
        };
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) { this.onPaidEventListener = listener; }

    public boolean isDestroyed() { return destroyed; }

    public void destroy() { destroyed = true; }

    void recordImpression(AdValue value) {
        if (destroyed || impressionRecorded) return;
        impressionRecorded = true;
        if (onPaidEventListener != null) onPaidEventListener.onPaidEvent(value);
    }
}
