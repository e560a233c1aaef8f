// Stand-in for the Google Mobile Ads SDK (play-services-ads), which is not served in a version
// that has this API: a plain placeholder ad, loaded without network, reporting the SDK callbacks.
// The reward is earned when the user closes the placeholder after it was shown, before the
// dismissal is reported, as the SDK does at the end of a watched video.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenPlaceholder;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;

public class RewardedAd extends FullScreenPlaceholder {
    private OnUserEarnedRewardListener rewardListener;

    RewardedAd(String adUnitId, ResponseInfo responseInfo) {
        super(adUnitId, responseInfo);
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
        load(context, adUnitId, loadCallback, new Factory<RewardedAd>() {
            @Override
            public RewardedAd create(String id, ResponseInfo info) { return new RewardedAd(id, info); }
        });
    }

    public RewardItem getRewardItem() {
        return new RewardItem() {
            @Override
            public int getAmount() { return 1; }

            @Override
            public String getType() { return "reward"; }
        };
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        rewardListener = listener;
        present(activity);
    }

    @Override
    protected void onClosing() {
        if (rewardListener != null) rewardListener.onUserEarnedReward(getRewardItem());
    }
}
