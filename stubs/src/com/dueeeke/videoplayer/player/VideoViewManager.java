// Stand-in for DKPlayer 2.x's VideoViewManager, written for this project (no registry here serves the library):
// keeps the one current player so that it can be released.
package com.dueeeke.videoplayer.player;

public class VideoViewManager {

    private static final VideoViewManager INSTANCE = new VideoViewManager();
    private IjkVideoView mPlayer;

    public static VideoViewManager instance() {
        return INSTANCE;
    }

    public IjkVideoView getCurrentVideoPlayer() {
        return mPlayer;
    }

    public void setCurrentVideoPlayer(IjkVideoView player) {
        mPlayer = player;
    }

    public void releaseVideoPlayer() {
        if (mPlayer != null) {
            IjkVideoView player = mPlayer;
            mPlayer = null;
            player.stopPlayback();
        }
    }
}
