// Stand-in for the GrowthYourApp remote-settings service, which is not rebuilt here. It only lets
// the app's own code run its real paths: it holds the settings as a JSONObject that stays empty
// (so every setting takes the app's default) until something puts a value in it.
package com.growthyourapp.sdk;

import org.json.JSONObject;

/**
 * Remote settings of the app.
 */
public class GYASDK {

    private final JSONObject configuration = new JSONObject();

    /**
     * Returns the settings object itself; values put in it are seen by later calls.
     */
    public JSONObject getConfiguration() {
        return configuration;
    }
}
