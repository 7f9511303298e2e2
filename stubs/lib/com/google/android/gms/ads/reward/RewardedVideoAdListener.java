// Stand-in for Google Mobile Ads' RewardedVideoAdListener (an ad service, not rebuilt).
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
    void onRewardedVideoAdLoaded();

    /**
     * Defaults only here; the real listener's methods are all abstract.
     */
    default void onRewardedVideoAdOpened() {
    }

    default void onRewardedVideoStarted() {
    }

    default void onRewardedVideoAdClosed() {
    }

    default void onRewarded(RewardItem rewardItem) {
    }

    default void onRewardedVideoAdLeftApplication() {
    }

    default void onRewardedVideoAdFailedToLoad(int errorCode) {
    }
}
