// Stand-in for the Google Mobile Ads service, which is not rebuilt here. It only lets the app's
// own code run its real paths: the reward handed to onRewarded (never reported by this stand-in).
package com.google.android.gms.ads.reward;

/**
 * The reward of a watched video.
 */
public interface RewardItem {
}
