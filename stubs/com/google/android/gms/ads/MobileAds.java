/*
 * Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt here: hands out the
 * local rewarded video stand-in.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }
}
