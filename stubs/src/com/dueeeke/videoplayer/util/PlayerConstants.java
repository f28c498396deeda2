// Stand-in for DKPlayer 2.x's PlayerConstants, written for this project (no registry here serves the library).
package com.dueeeke.videoplayer.util;

public class PlayerConstants {
    /** Whether playback may start on a mobile network without asking. */
    public static boolean IS_PLAY_ON_MOBILE_NETWORK = false;
}
