// Stand-in for the Google Mobile Ads service, which is not rebuilt here. It only lets the app's
// own code run its real paths: the listener InterstitialAd reports to when its ad is closed.
package com.google.android.gms.ads;

/**
 * Hears the events of an InterstitialAd. Only the close is reported by this stand-in.
 */
public class AdListener {

    /**
     * Called on the main thread after a shown ad is closed.
     */
    public void onAdClosed() {
    }
}
