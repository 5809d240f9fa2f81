// Stand-in for the Google Mobile Ads service, which is not rebuilt here. It only lets the app's
// own code run its real paths: it hands out the rewarded video ad.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

/**
 * Entry point of the ads service.
 */
public class MobileAds {

    private MobileAds() {
    }

    /**
     * Returns a new rewarded video ad.
     */
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }
}
