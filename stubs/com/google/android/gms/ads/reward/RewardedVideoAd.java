/*
 * Stand-in for the Mobile Ads SDK's rewarded video, an ad service that is not rebuilt here: no
 * network and no real ad. As on a device with no ad to serve, loadAd answers on the main thread
 * that it failed to load ("no fill", 3), unless a test's own call to provideAd has provided one:
 * then loadAd marks the ad loaded and tells the listener, and show shows it: opened, rewarded,
 * closed.
 */
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {

    private static final int ERROR_CODE_NO_FILL = 3;
    private static boolean adProvided;

    private RewardedVideoAdListener listener;
    private boolean loaded;

    /** For tests only. */
    public static void provideAd() {
        adProvided = true;
    }

    public static void reset() {
        adProvided = false;
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = adProvided;
                if (listener == null) return;
                if (loaded) listener.onRewardedVideoAdLoaded();
                else listener.onRewardedVideoAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        listener.onRewardedVideoAdOpened();
        listener.onRewarded(new RewardItem());
        listener.onRewardedVideoAdClosed();
    }
}
