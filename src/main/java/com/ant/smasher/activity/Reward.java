/*
 * Requests a rewarded video ad under the NATIVE_ADS unit code and listens for it itself. The ad is
 * shown as soon as the load callback arrives, with no user action.
 */
package com.ant.smasher.activity;

import android.app.Activity;

import com.ant.smasher.utils.Constant;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/** Loads a rewarded video ad for a screen and shows it once loaded. */
public class Reward implements RewardedVideoAdListener {
    private RewardedVideoAd rewardedVideoAd;

    public void rewardAds(Activity activity) {
        // Each call fetches the instance for the given activity and makes this object its listener
        // before loading.
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity);
        rewardedVideoAd.setRewardedVideoAdListener(this);
        // NATIVE_ADS is filled from the start reply, so a load before that reply uses the empty
        // default.
        rewardedVideoAd.loadAd(Constant.NATIVE_ADS, new AdRequest.Builder().build());
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        if (rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        }
    }
}
