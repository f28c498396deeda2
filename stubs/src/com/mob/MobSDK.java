// Stand-in for MobSDK, written for this project (the ShareSDK service is not rebuilt here). The real init
// registers the app with the service; the stand-in's platforms need no registration, so it does nothing.
package com.mob;

import android.content.Context;

public class MobSDK {

    public static void init(Context context) {
    }
}
