// Stand-in for DKPlayer 2.x's MediaPlayerControl, written for this project (no registry here serves the
// library): what a video controller may ask of its player.
package com.dueeeke.videoplayer.controller;

public interface MediaPlayerControl {
    void start();

    void pause();

    boolean isPlaying();
}
