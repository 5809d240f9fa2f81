// Stand-in for the Google Mobile Ads service, which is not rebuilt here. It only lets the app's
// own code run its real paths: it acts as a full-screen ad that takes a moment to load and that
// the user closes right after it is shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Full-screen ad. loadAd makes it loaded a moment later; show() (only when loaded) marks it not
 * loaded and then reports onAdClosed on the main thread to the listener set at that time.
 */
public class InterstitialAd {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdListener adListener;
    private boolean loaded = false;
    /** A request takes this long, as one over the network does. */
    private static final long LOAD_MILLIS = 1000;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest request) {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loaded = true;
            }
        }, LOAD_MILLIS);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        // A shown ad is used up until the next loadAd.
        loaded = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Read now, so a listener set right after show() still hears the close.
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
        });
    }
}
