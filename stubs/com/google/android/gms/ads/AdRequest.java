// Stand-in for the Google Mobile Ads service, which is not rebuilt here. It only lets the app's
// own code run its real paths: an ad request carries nothing and is built by its Builder.
package com.google.android.gms.ads;

/**
 * A request for an ad, passed to loadAd.
 */
public class AdRequest {

    private AdRequest() {
    }

    /**
     * Builds an AdRequest.
     */
    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
