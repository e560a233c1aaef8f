// Stand-in for the Google Mobile Ads SDK (play-services-ads), which is not served in a version
// that has this API: a plain placeholder ad, loaded without network, reporting the SDK callbacks.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenPlaceholder;
import com.google.android.gms.ads.ResponseInfo;

public class InterstitialAd extends FullScreenPlaceholder {
    InterstitialAd(String adUnitId, ResponseInfo responseInfo) {
        super(adUnitId, responseInfo);
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        load(context, adUnitId, loadCallback, new Factory<InterstitialAd>() {
            @Override
            public InterstitialAd create(String id, ResponseInfo info) { return new InterstitialAd(id, info); }
        });
    }

    public void show(Activity activity) {
        present(activity);
    }
}
