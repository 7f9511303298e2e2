// Stand-in for Google Mobile Ads' RewardItem (an ad service, not rebuilt).
package com.google.android.gms.ads.reward;

/**
 * Empty here; the real RewardItem declares getType and getAmount.
 */
public interface RewardItem {
}
