/*
 * Video controller whose whole view toggles play and pause on a tap, and which shows a play icon
 * only while the player reports the paused state.
 */
package com.seltenex.jianghuaitong.widgets;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.seltenex.jianghuaitong.R;

/**
 * Controller of a full-screen video page: a tap pauses or resumes, and a play icon shows while
 * the video is paused.
 */
public class DouYinController extends BaseVideoController {
    private ImageView mIvPlay;

    public DouYinController(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_douyin_controller;
    }

    @Override
    protected void initView() {
        super.initView();
        mIvPlay = mControllerView.findViewById(R.id.iv_play);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice is made from the player's state at tap time, so each tap flips
                // whatever is happening now.
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.pause();
                } else {
                    mMediaPlayer.start();
                }
            }
        });
    }

    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        // Every state other than paused hides the icon; this relies on initView having set mIvPlay
        // before any state arrives.
        mIvPlay.setVisibility(playState == IjkVideoView.STATE_PAUSED ? VISIBLE : GONE);
    }
}
