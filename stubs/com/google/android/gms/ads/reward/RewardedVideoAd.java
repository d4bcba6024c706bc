/*
 * Stand-in for the Mobile Ads SDK's rewarded video, which cannot be had here: no network and no
 * real ad. loadAd marks the ad loaded and tells the listener on the main thread; a0 shows it:
 * opened, rewarded, closed.
 */
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {

    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) listener.h1();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void a0() {
        if (!loaded) return;
        loaded = false;
        listener.d1();
        listener.onRewarded(new RewardItem());
        listener.c1();
    }
}
