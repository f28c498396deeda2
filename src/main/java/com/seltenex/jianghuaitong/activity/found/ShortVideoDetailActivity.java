/*
 * Plays one short video passed in the launching intent under "SHORT_VIDEO", shows its like and
 * comment counts, and lets the user toggle a like or open a comment screen. onCreate finds the
 * views, then sets up data, then wires listeners, and the later steps depend on the views found
 * first. The ShortVideo object is the shared state: the like callbacks and the comment result
 * change its flag and counts, and the close button returns it as the result so the caller receives
 * the changes. Playback follows the lifecycle: it pauses in onPause, restarts in onResume if it is
 * not playing, and stops in onDestroy.
 */
package com.seltenex.jianghuaitong.activity.found;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dueeeke.videoplayer.listener.VideoListener;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.seltenex.jianghuaitong.IntentAction;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTranceAct;
import com.seltenex.jianghuaitong.anim.AnimHelper;
import com.seltenex.jianghuaitong.anim.PulseAnimator;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.found.bean.ShortVideo;
import com.seltenex.jianghuaitong.module.found.http.FoundCallback;
import com.seltenex.jianghuaitong.module.found.http.FoundManager;
import com.seltenex.jianghuaitong.utils.StatusBarCompat;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

/**
 * 小视频详情页
 */
public class ShortVideoDetailActivity extends BaseTranceAct implements View.OnClickListener {

    private IjkVideoView mVvVideo;
    private ImageButton mIbClose;
    private ImageView mIvPlay;
    /**
     * The video from the intent, or null when the extra is missing; the praise callbacks and
     * onActivityResult update it in place, and onClick sends it back on close.
     */
    private ShortVideo mShortVideo;
    private ImageView ivPraise;
    private TextView tvPraise;
    private ImageView ivComment;
    private TextView tvComment;

    /**
     * Created only when a video was passed; it can be dismissed by onPrepared, by onError, or by
     * the delayed runnable posted in initData, whichever comes first.
     */
    private Dialog mVideoLoadingDilog;
    private ImageView mIvBg;
    private MediaPlayer mMediaPlayer;

    /**
     * Guards praiseOperate so that only one like or unlike request is in flight; it is cleared
     * before the request and set back on success or failure.
     */
    private boolean mCanClick = true;

    /**
     * The callback returns false, so it consumes no messages; the handler is only used to post the
     * delayed dialog dismissal onto the thread that built the activity.
     */
    private Handler mVideoViewHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_video_detail);
        initView();
        initData();
        setListener();
    }

    private void initView() {
        mVvVideo = findViewById(R.id.video_view);
        mIbClose = findViewById(R.id.ib_close);
        mIvPlay = findViewById(R.id.img_play);
        ivPraise = findViewById(R.id.iv_praise);
        tvPraise = findViewById(R.id.tv_praise);
        ivComment = findViewById(R.id.iv_comment);
        tvComment = findViewById(R.id.tv_comment);
    }

    private void initData() {
        StatusBarCompat.translucentStatusBar(this, true);
        mShortVideo = getIntent().getParcelableExtra("SHORT_VIDEO");
        // With no video there is no loading dialog and no player setup, and confirming the alert
        // finishes the screen.
        if (mShortVideo == null) {
            ExtAlertDialog.showDialog(this, getString(R.string.tip), "视频路径不能为空！", new ExtAlertDialog.IExtDlgClick() {
                @Override
                public void Oclick(int which) {
                    ShortVideoDetailActivity.this.finish();
                }
            });
        } else {
            //显示视频加载dialog
            mVideoLoadingDilog = ExtAlertDialog.createVideoLoadingDialog(this);
            mVideoLoadingDilog.show();
            // This is a 5 * 1000 = 5000 ms fallback, so the loading dialog closes even if the
            // player neither prepares nor reports an error; the isShowing check skips it if a
            // callback already dismissed it.
            mVideoViewHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mVideoLoadingDilog.isShowing()) {
                        mVideoLoadingDilog.dismiss();
                    }
                }
            }, 5 * 1000);

            // Server paths are joined to the image host after every "_" becomes "/", so a stored
            // "a_b_c.mp4" turns into HOST_IMAGE_URL + "a/b/c.mp4".
            String imageUrl = IParams.URL.HOST_IMAGE_URL + mShortVideo.getShort_image().replace("_", "/");
            String videoUrl = IParams.URL.HOST_IMAGE_URL + mShortVideo.getShort_video().replace("_", "/");
            PlayerConfig playerConfig = new PlayerConfig.Builder()
                    .enableCache()
                    .usingSurfaceView()
                    .setLooping()
                    .addToPlayerManager()
                    .autoRotate()
                    .build();
            // The URL and config are set before start so that the first playback uses them.
            mVvVideo.setUrl(videoUrl);
            mVvVideo.setPlayerConfig(playerConfig);
            mVvVideo.start();
            mVvVideo.setScreenScale(3);
            // The like flag is a string; only "1" marks the icon selected, and any other value,
            // including null, leaves it unselected.
            ivPraise.setSelected("1".equals(mShortVideo.getIs_like()));
            tvComment.setText(String.valueOf(mShortVideo.getVideo_comment_count()));
            tvPraise.setText(String.valueOf(mShortVideo.getVideo_like_count()));
        }
    }

    private void setListener() {
        // When the player is prepared it swaps the play image for the video view; on an error it
        // only dismisses the loading dialog.
        mVvVideo.setVideoListener(new VideoListener() {
            @Override
            public void onPrepared() {
                mVideoLoadingDilog.dismiss();
                mIvPlay.setVisibility(View.GONE);
                mVvVideo.setVisibility(View.VISIBLE);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError() {
                mVideoLoadingDilog.dismiss();
            }

            @Override
            public void onInfo(int what, int extra) {

            }
        });
        mIbClose.setOnClickListener(this);
        mIvPlay.setOnClickListener(this);
        ivPraise.setOnClickListener(this);
        ivComment.setOnClickListener(this);
    }

    @Override
    protected boolean setStatusBarLightStyle() {
        return false;
    }

    /**
     * 点赞
     */
    private void praiseOperate() {
        if (!mCanClick) {
            return;
        }
        // The flag is cleared before the request goes out, so a second tap that arrives before the
        // response returns early.
        mCanClick = false;
        mRequestDialog.show();
        final String isLike = mShortVideo.getIs_like();
        mRequestDialog.show();
        // The current flag picks the request: liked sends a cancel, anything else sends a like.
        // The count is adjusted locally instead of re-read, so a video with 12 likes that the user
        // had liked shows 11 after the cancel succeeds.
        if ("1".equals(isLike)) {
            FoundManager.getInstance().shortVideoPraiseCancel(mShortVideo.getVideo_id(), new FoundCallback<BaseEntity>() {
                @Override
                public void onResponseSuccess(BaseEntity baseEntity) {
                    dismissDialog();
                    mShortVideo.setIs_like("0");
                    int videoLikeCount = mShortVideo.getVideo_like_count();
                    videoLikeCount--;
                    mShortVideo.setVideo_like_count(videoLikeCount);
                    // The model changes in the callback, but the flag reset, the icon, the pulse
                    // animation and the count text are posted to the UI thread.
                    ShortVideoDetailActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mCanClick = true;
                            ivPraise.setSelected(false);
                            AnimHelper.with(new PulseAnimator()).duration(1000).playOn(ivPraise);
                            tvPraise.setText(String.valueOf(mShortVideo.getVideo_like_count()));
                        }
                    });
                }

                @Override
                public void onResponseFailure(BaseEntity baseEntity) {
                    mCanClick = true;
                    dismissDialog();
                    // On failure the local flag and count stay unchanged, and the server message
                    // is shown.
                    ExtAlertDialog.showDialog(ShortVideoDetailActivity.this, getString(R.string.tip), baseEntity.getMessage());
                }
            });
        } else {
            FoundManager.getInstance().shortVideoPraise(mShortVideo.getVideo_id(), new FoundCallback<BaseEntity>() {
                @Override
                public void onResponseSuccess(BaseEntity baseEntity) {
                    dismissDialog();
                    mShortVideo.setIs_like("1");
                    int videoLikeCount = mShortVideo.getVideo_like_count();
                    videoLikeCount++;
                    mShortVideo.setVideo_like_count(videoLikeCount);
                    ShortVideoDetailActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mCanClick = true;
                            ivPraise.setSelected(true);
                            AnimHelper.with(new PulseAnimator()).duration(1000).playOn(ivPraise);
                            tvPraise.setText(String.valueOf(mShortVideo.getVideo_like_count()));
                        }
                    });
                }

                @Override
                public void onResponseFailure(BaseEntity baseEntity) {
                    mCanClick = true;
                    dismissDialog();
                    ExtAlertDialog.showDialog(ShortVideoDetailActivity.this, getString(R.string.tip), baseEntity.getMessage());
                }
            });
        }
    }

    /**
     * 评论
     */
    private void commentOperate() {
        // The request code must match the case handled in onActivityResult.
        startActivityForResult(new Intent("android.intent.action.comment_short_video").
                putExtra("VIDEO_ID", mShortVideo.getVideo_id()), IntentAction.CODE.COMMENT_SHORT_VIDEO);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_close:
                // The launching intent is reused as the result data, and it carries the updated
                // ShortVideo so the caller can refresh its like and comment state.
                Intent intent = getIntent();
                intent.putExtra("SHORT_VIDEO", mShortVideo);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.iv_praise:
                praiseOperate();
                break;
            case R.id.iv_comment:
                commentOperate();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case IntentAction.CODE.COMMENT_SHORT_VIDEO:
                // The comment screen reports how many comments it added under "COMMENT_COUNT",
                // with 0 when it is absent, and this is added to the stored total, so 5 existing
                // plus 2 new shows 7.
                if (resultCode == RESULT_OK) {
                    //评论成功
                    int commentCount = data.getIntExtra("COMMENT_COUNT", 0);
                    int videoCommentCount = mShortVideo.getVideo_comment_count();
                    videoCommentCount += commentCount;
                    mShortVideo.setVideo_comment_count(videoCommentCount);
                    tvComment.setText(String.valueOf(videoCommentCount));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVvVideo.pause();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The player starts only when it is not already playing, so returning to the screen
        // resumes paused playback without restarting a running one.
        if (!mVvVideo.isPlaying()) {
            mVvVideo.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released with the screen.
        mVvVideo.stopPlayback();
    }
}
