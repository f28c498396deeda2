// Stand-in for DKPlayer 2.x's VideoListener, written for this project (no registry here serves the library):
// the player callbacks that IjkVideoView's stand-in reports.
package com.dueeeke.videoplayer.listener;

public interface VideoListener {
    void onComplete();

    void onPrepared();

    void onError();

    void onInfo(int what, int extra);
}
