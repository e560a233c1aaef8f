// Stand-in for the Google Mobile Ads SDK (play-services-ads), which is not served in a version
// that has this API: a plain placeholder ad, loaded without network, reporting the SDK callbacks.
// The placeholder network answers every request with a fill on the main thread after a short
// latency, as a real request would; a test's own call to setLoadFailure(true) makes every load
// answered after it fail with ERROR_CODE_NO_FILL.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MobileAds {
    private static volatile boolean initialized;
    private static volatile boolean loadFailure;
    private static int responseCount;

    public static void initialize(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() { return initialized; }

    /** Test hook: makes the loads answered from now on fail (true) or fill again (false). */
    public static void setLoadFailure(boolean fail) { loadFailure = fail; }

    /** The time a placeholder request takes, in milliseconds. */
    public static final long LOAD_LATENCY_MS = 300L;

    /** Answers a load on the main thread: the placeholder response, or the failure. */
    static void answer(final LoadAnswer answer) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loadFailure) {
                    answer.onFailed(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads"));
                } else {
                    answer.onLoaded(new ResponseInfo("placeholder-" + (++responseCount), "com.google.ads.mediation.admob.AdMobAdapter"));
                }
            }
        }, LOAD_LATENCY_MS);
    }

    /** The placeholder's earnings for one impression. */
    static AdValue placeholderValue() {
        return new AdValue(AdValue.PRECISION_TYPE_ESTIMATED, "USD", 1000L);
    }

    interface LoadAnswer {
        void onLoaded(ResponseInfo responseInfo);
        void onFailed(LoadAdError error);
    }
}
