/*
 * Application subclass that creates the SDK object in onCreate, once per process, and hands it out
 * through getSdk().
 */
package com.torbetra.challengesandfunnydares;

import android.app.Application;

import com.growthyourapp.sdk.GYASDK;

/**
 * For GrowthYourApp
 */

public class GYASingleton extends Application {


    private GYASDK mSDK;


    @Override
    public void onCreate() {
        super.onCreate();

        mSDK = new GYASDK();
    }

    public GYASDK getSdk() {
        return mSDK;
    }
}
