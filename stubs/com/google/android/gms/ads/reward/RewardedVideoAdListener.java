/*
 * Stand-in for the Mobile Ads SDK's RewardedVideoAdListener, under the names the project calls:
 * h1 loaded, d1 opened, D0 started, L completed, c1 closed, N left the application.
 */
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
    void h1();

    void d1();

    void D0();

    void L();

    void c1();

    void N();

    void onRewarded(RewardItem rewardItem);

    void onRewardedVideoAdFailedToLoad(int errorCode);
}
