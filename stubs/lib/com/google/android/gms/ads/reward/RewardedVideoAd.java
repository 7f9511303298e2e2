// Stand-in for Google Mobile Ads' RewardedVideoAd (an ad service, not rebuilt): the ad is a blank
// one, loaded at once and shown as a blank dialog over the screen.
package com.google.android.gms.ads.reward;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private final Context context;
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public RewardedVideoAd(Context context) {
        this.context = context;
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                listener.onRewardedVideoAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Never sends onRewardedVideoStarted or onRewarded, which the real ad sends during playback.
     */
    public void show() {
        loaded = false;
        Dialog ad = new Dialog(context);
        ad.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.onRewardedVideoAdClosed();
            }
        });
        ad.show();
        listener.onRewardedVideoAdOpened();
    }
}
