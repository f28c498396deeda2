// Stand-in for the Baidu map SDK's SDKInitializer, written for this project (a map service that is not rebuilt
// here): records that the SDK was initialised, which a MapView needs before it is created.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static volatile boolean sInitialized;

    public static void initialize(Context context) {
        sInitialized = true;
    }

    public static boolean isInitialized() {
        return sInitialized;
    }
}
