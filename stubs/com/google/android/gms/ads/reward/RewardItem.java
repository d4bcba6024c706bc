/*
 * Stand-in for the Mobile Ads SDK's RewardItem: the reward granted for a watched video.
 */
package com.google.android.gms.ads.reward;

public class RewardItem {
}
