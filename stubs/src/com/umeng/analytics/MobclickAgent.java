// Stand-in for Umeng's MobclickAgent, written for this project (an analytics service that is not rebuilt
// here): its calls record nothing and send nothing.
package com.umeng.analytics;

public class MobclickAgent {

    public static void onProfileSignIn(String userId) {
    }
}
