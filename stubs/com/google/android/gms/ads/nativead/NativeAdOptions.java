// Stand-in for the Google Mobile Ads SDK (play-services-ads), which is not served in a version
// that has this API: a plain placeholder ad, loaded without network, reporting the SDK callbacks.
package com.google.android.gms.ads.nativead;

public final class NativeAdOptions {
    public static final int NATIVE_MEDIA_ASPECT_RATIO_UNKNOWN = 0;
    public static final int NATIVE_MEDIA_ASPECT_RATIO_ANY = 1;
    public static final int ADCHOICES_TOP_LEFT = 0;
    public static final int ADCHOICES_TOP_RIGHT = 1;

    private final int mediaAspectRatio;
    private final int adChoicesPlacement;

    NativeAdOptions(int mediaAspectRatio, int adChoicesPlacement) {
        this.mediaAspectRatio = mediaAspectRatio;
        this.adChoicesPlacement = adChoicesPlacement;
    }

    public int getMediaAspectRatio() { return mediaAspectRatio; }
    public int getAdChoicesPlacement() { return adChoicesPlacement; }

    public static final class Builder {
        private int mediaAspectRatio = NATIVE_MEDIA_ASPECT_RATIO_UNKNOWN;
        private int adChoicesPlacement = ADCHOICES_TOP_RIGHT;

        public Builder setMediaAspectRatio(int ratio) { this.mediaAspectRatio = ratio; return this; }
        public Builder setAdChoicesPlacement(int placement) { this.adChoicesPlacement = placement; return this; }
        public NativeAdOptions build() { return new NativeAdOptions(mediaAspectRatio, adChoicesPlacement); }
    }
}
