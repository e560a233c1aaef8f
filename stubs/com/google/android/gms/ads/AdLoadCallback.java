// Stand-in for the Google Mobile Ads SDK (play-services-ads), which is not served in a version
// that has this API: a plain placeholder ad, loaded without network, reporting the SDK callbacks.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {}
    public void onAdFailedToLoad(LoadAdError loadAdError) {}
}
