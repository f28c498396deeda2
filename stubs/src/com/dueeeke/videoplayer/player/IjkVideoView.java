// Stand-in for DKPlayer 2.x's IjkVideoView, written for this project (no registry here serves the library).
// A FrameLayout that renders no video: it keeps its URL, config, controller and play state, and walks the
// states a player goes through (start prepares and reports onPrepared on the main thread, then plays; pause,
// stopPlayback), telling its listener and controller; with no URL, start does nothing. No decoding, no network.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.controller.MediaPlayerControl;
import com.dueeeke.videoplayer.listener.VideoListener;

public class IjkVideoView extends FrameLayout implements MediaPlayerControl {

    public static final int STATE_IDLE = 0, STATE_PREPARING = 1, STATE_PREPARED = 2,
            STATE_PLAYING = 3, STATE_PAUSED = 4;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mUrl;
    private PlayerConfig mPlayerConfig = new PlayerConfig.Builder().build();
    private BaseVideoController mVideoController;
    private VideoListener mVideoListener;
    private int mCurrentPlayState = STATE_IDLE;
    private int mScreenScale;
    private boolean mPlayWhenPrepared;

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setPlayerConfig(PlayerConfig playerConfig) {
        mPlayerConfig = playerConfig;
    }

    public void setScreenScale(int screenScale) {
        mScreenScale = screenScale;
    }

    public void setVideoListener(VideoListener listener) {
        mVideoListener = listener;
    }

    public void setVideoController(BaseVideoController controller) {
        removeView(mVideoController);
        mVideoController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            controller.setPlayState(mCurrentPlayState);
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void start() {
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        mPlayWhenPrepared = true;
        if (mCurrentPlayState == STATE_PAUSED) {
            setPlayState(STATE_PLAYING);
        } else if (mCurrentPlayState == STATE_IDLE) {
            if (mPlayerConfig.addToPlayerManager) {
                VideoViewManager manager = VideoViewManager.instance();
                if (manager.getCurrentVideoPlayer() != this) {
                    manager.releaseVideoPlayer();
                    manager.setCurrentVideoPlayer(this);
                }
            }
            setPlayState(STATE_PREPARING);
            mHandler.post(this::onPrepared);
        }
    }

    private void onPrepared() {
        if (mCurrentPlayState != STATE_PREPARING) {
            return;
        }
        setPlayState(STATE_PREPARED);
        if (mVideoListener != null) mVideoListener.onPrepared();
        if (mCurrentPlayState == STATE_PREPARED) {
            setPlayState(mPlayWhenPrepared ? STATE_PLAYING : STATE_PAUSED);
        }
    }

    @Override
    public void pause() {
        mPlayWhenPrepared = false;
        if (mCurrentPlayState == STATE_PLAYING) {
            setPlayState(STATE_PAUSED);
        }
    }

    public void stopPlayback() {
        mHandler.removeCallbacksAndMessages(null);
        mPlayWhenPrepared = false;
        if (VideoViewManager.instance().getCurrentVideoPlayer() == this) {
            VideoViewManager.instance().setCurrentVideoPlayer(null);
        }
        setPlayState(STATE_IDLE);
    }

    @Override
    public boolean isPlaying() {
        return mCurrentPlayState == STATE_PLAYING;
    }

    /** The play state (STATE_*): the project's callers compare it with STATE_PLAYING before the prefetch. */
    public int getCurrentPlayerState() {
        return mCurrentPlayState;
    }

    private void setPlayState(int state) {
        mCurrentPlayState = state;
        if (mVideoController != null) mVideoController.setPlayState(state);
    }
}
