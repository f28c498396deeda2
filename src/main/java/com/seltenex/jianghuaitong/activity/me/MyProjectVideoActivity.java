/*
 * Shows the user's own short videos as a full-screen vertical pager, one video per page, and plays
 * whichever page is selected. The list comes from the launching intent or from paged server
 * requests, through pull-to-refresh and load-more when scrolling stops at the end. Each played
 * page wires its like, comment and share buttons into fields that later callbacks update. Once a
 * page is playing, the next video is prefetched into the video cache directory by a background
 * task. The shared state is mShortVideoList, mCurrentPosition, mPageIndex and mFirstPageTime.
 * initView must run before initData, and initData before initListener, because each uses objects
 * the previous one creates.
 */
package com.seltenex.jianghuaitong.activity.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.danikula.videocache.file.Md5FileNameGenerator;
import com.dueeeke.videoplayer.listener.VideoListener;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.dueeeke.videoplayer.util.NetworkUtil;
import com.dueeeke.videoplayer.util.PlayerConstants;
import com.dueeeke.videoplayer.util.StorageUtil;
import com.seltenex.jianghuaitong.IntentAction;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTranceAct;
import com.seltenex.jianghuaitong.activity.found.ShortVideoCommonListActivity;
import com.seltenex.jianghuaitong.adapter.UserShortVideoListAdapter;
import com.seltenex.jianghuaitong.anim.AnimHelper;
import com.seltenex.jianghuaitong.anim.PulseAnimator;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.interfaces.OnViewPagerListener;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.found.bean.ShortVideo;
import com.seltenex.jianghuaitong.module.found.http.FoundCallback;
import com.seltenex.jianghuaitong.module.found.http.FoundManager;
import com.seltenex.jianghuaitong.module.me.http.PersonalManager;
import com.seltenex.jianghuaitong.utils.FileUtils;
import com.seltenex.jianghuaitong.utils.LogUtil;
import com.seltenex.jianghuaitong.utils.PerfectClickListener;
import com.seltenex.jianghuaitong.utils.StatusBarCompat;
import com.seltenex.jianghuaitong.utils.ThirdShareUtil;
import com.seltenex.jianghuaitong.utils.ToastUtils;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.utils.volley.ResultEntity;
import com.seltenex.jianghuaitong.widgets.DouYinController;
import com.seltenex.jianghuaitong.widgets.ViewPagerLayoutManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户短视频列表页面
 */
public class MyProjectVideoActivity extends BaseTranceAct implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * The log tag is taken from ShortVideoCommonListActivity's class name, so this screen's log
     * lines appear under that name.
     */
    private static final String TAG = ShortVideoCommonListActivity.class.getSimpleName();

    private ImageButton mIbClose;
    private RecyclerView mRvShortVideoList;
    private Dialog mVideoLoadingDialog;

    private UserShortVideoListAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Replaced in initData by the intent's list and again on every page-1 response. The adapter is
     * given this same object, so load-more appends only need notifyDataSetChanged.
     */
    private List<ShortVideo> mShortVideoList = new ArrayList<>();
    /**
     * One-based page number. Load-more raises it before the request, a failed request lowers it
     * again, and refresh resets it to 1.
     */
    private int mPageIndex = 1;
    private boolean mIsNoneData;
    private String mCategory;
    /**
     * Returned by the server on each success and sent back with the next request. It is set to
     * null whenever paging restarts at page 1.
     */
    private String mFirstPageTime;
    /**
     * Cleared while a like or unlike request is in flight, so further taps are ignored until a
     * callback sets it back to true.
     */
    private boolean mCanClick = true;
    private boolean mCanPlay = true;
    /**
     * False while a DownloadVideoTask runs. The task's finally block sets it back to true.
     */
    private boolean mCanDownloadVideo = true;
    private boolean mIsFirstSetting;

    private ViewPagerLayoutManager mLayoutManager;
    private IjkVideoView mVideoView;
    private DouYinController mDouYinController;
    /**
     * Starts at -1 so the first onPageSelected for index 0 is not skipped. onInitComplete's
     * playVideo(0) sets it to 0 first, so a following onPageSelected(0) does not start the same
     * video twice.
     */
    private int mCurrentPosition = -1;
    private DownloadVideoTask mDownloadVideoTask;
    private int mItemClickPosition;  //从评论页面返回时，将评论数通过此索引更新列表对应位置的记录

    // ${ 底部分享开始 ****
    private TextView mTvPraise;
    private ImageView mIvPraise;
    private ImageView mIvShareArrow;

    private TextView mTvComment;
    private ImageView mIvComment;

    private BottomSheetDialog bottomDialog;

    /**
     * Builds every URL from the item at mCurrentPosition, turning each "_" in the stored path into
     * "/" and prefixing the host. A path "a_b.mp4" becomes HOST_IMAGE_URL + "a/b.mp4". The three
     * share buttons differ only in the last argument (0, 1 or 2) passed to share. share_other
     * shows a toast and shares nothing.
     */
    private PerfectClickListener mShareListener = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            ThirdShareUtil shareUtil = ThirdShareUtil.getInstant(MyProjectVideoActivity.this);
            ShortVideo shortVideoBean = mShortVideoList.get(mCurrentPosition);
            String videoUrl = IParams.URL.HOST_IMAGE_URL + shortVideoBean.getShort_video().replace("_", "/");
            String videoShareWebUrl = IParams.URL.HOST_IMAGE_URL + "/PCMange/PcAdmin/Mobile/videohtml.aspx?video_id="
                    + shortVideoBean.getVideo_id().replace("_", "/");
            String coverUrl = IParams.URL.HOST_IMAGE_URL + shortVideoBean.getShort_image().replace("_", "/");
            switch (v.getId()) {
                case R.id.share_wechat:
                    //分享到微信
                    if (bottomDialog != null) {
                        bottomDialog.dismiss();
                    }
                    shareUtil.share("web.url", shortVideoBean.getTitle(), shortVideoBean.getCategory_title(), videoShareWebUrl, coverUrl, 0);
                    break;
                case R.id.share_wechatfriend:
                    if (bottomDialog != null) {
                        bottomDialog.dismiss();
                    }
                    //分享到微信朋友圈
                    shareUtil.share("web.url", shortVideoBean.getTitle(), shortVideoBean.getCategory_title(), videoShareWebUrl, coverUrl, 1);
                    break;
                case R.id.share_collection:
                    if (bottomDialog != null) {
                        bottomDialog.dismiss();
                    }
                    shareUtil.share("web.url", shortVideoBean.getTitle(), shortVideoBean.getCategory_title(), videoShareWebUrl, coverUrl, 2);
                    break;
                case R.id.share_other:
                    if (bottomDialog != null) {
                        bottomDialog.dismiss();
                    }
                    ToastUtils.show(MyProjectVideoActivity.this, "微信分享...");
                    break;
                default:
                    break;
            }
        }
    };
    // ${ 底部分享结束 ****

    @Override
    protected boolean setStatusBarLightStyle() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_user_short_video_list);

        initView();
        initData();
        initListener();

        // A non-empty list from the intent is shown at once without a request. Otherwise page 1 is
        // fetched and its response installs the adapter.
        if (mShortVideoList.size() > 0) {
            mIsFirstSetting = true;
            mAdapter = new UserShortVideoListAdapter(this, mShortVideoList);
            mRvShortVideoList.setAdapter(mAdapter);
        } else {
            getServerData();
        }
    }

    private void initView() {
        mIbClose = (ImageButton) findViewById(R.id.ib_close);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mRvShortVideoList = (RecyclerView) findViewById(R.id.rv_short_video_list);
    }

    private void initData() {
        StatusBarCompat.translucentStatusBar(this, true);
        Intent intent = getIntent();
        mCategory = intent.getStringExtra("Category");
        // The caller can hand over the list it already loaded, along with its page index and
        // FIRST_PAGE_TIME. Paging then continues from there instead of restarting.
        mShortVideoList = intent.getParcelableArrayListExtra("SHORT_VIDEO_LIST");
        mPageIndex = intent.getIntExtra("PAGE_INDEX", 1);
        mFirstPageTime = intent.getStringExtra("FIRST_PAGE_TIME");
        // Created once here, so showVideoDialog can call isShowing on it without a null check.
        mVideoLoadingDialog = ExtAlertDialog.createVideoLoadingDialog(MyProjectVideoActivity.this);
        mLayoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
        mRvShortVideoList.setLayoutManager(mLayoutManager);
        //设置刷新进度条颜色
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        //设置事件监听
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    private void initListener() {
        mIbClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishPageOperate();
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(this);

        // The layout manager reports page changes. Leaving a page stops its video, and selecting a
        // different one plays it.
        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete(View view) {
                Log.e(TAG, "初始化完成");
                //初始化完成后播放第1个条目
                playVideo(0, view);
            }

            @Override
            public void onPageRelease(boolean isNext, int position, View view) {
                Log.e(TAG, "释放位置:" + position + " 下一页:" + isNext);
                releaseVideo(view);
            }

            @Override
            public void onPageSelected(int position, boolean isBottom, View view) {
                Log.e(TAG, "选中位置:" + position + "  是否是滑动到底部:" + isBottom);
                // Only a real change of page triggers playback, so repeated selection events for
                // the current page do not restart the video.
                if (mCurrentPosition != position) {
                    mCurrentPosition = position;
                    playVideo(position, view);
                }
            }
        });

        mRvShortVideoList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checked only once scrolling settles, so a single swipe to the end issues at most
                // one load-more.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisiblePosition = mLayoutManager.findLastVisibleItemPosition();
                    // A request is made only when scrolling stops with the last item visible. The
                    // page index is raised before the request is sent, and put back if it fails.
                    if (lastVisiblePosition >= mLayoutManager.getItemCount() - 1) {
                        // mIsNoneData comes from the last response, so after an empty page each
                        // further scroll to the end only shows the toast.
                        if (mIsNoneData) {
                            //是否已经没有更多数据
                            dismissDialog();
                            dismissVideoDialog();
                            ToastUtils.show(MyProjectVideoActivity.this, "没有更多数据了~");
                        } else {
                            // 加载更多
                            mPageIndex++;
                            LogUtil.i(TAG, "onRefresh initListener-->");
                            getServerData();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        finishPageOperate();
    }

    /**
     * The result is RESULT_OK whether the page is left by the close button or by Back.
     */
    private void finishPageOperate() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * After onPause has released the player, the manager may hold no current player, so mVideoView
     * is registered again before start. Nothing happens when mVideoView is null, as after
     * releaseVideo.
     */
    public void restartPlayVideo() {
        setCanPlay(true);

        if (mVideoView != null) {
            if (VideoViewManager.instance().getCurrentVideoPlayer() == null) {
                VideoViewManager.instance().setCurrentVideoPlayer(mVideoView);
            }

            if (!mVideoView.isPlaying()) {
                mVideoView.start();
            }
        }
    }

    public void setCanPlay(boolean canPlay) {
        mCanPlay = canPlay;
    }

    /**
     * Page 1 with a null time makes the response path build a new adapter and scroll to the top.
     */
    @Override
    public void onRefresh() {
        //刷新数据回调
        mPageIndex = 1;
        mFirstPageTime = null;
        getServerData();
    }

    /**
     * Sends mPageIndex and mFirstPageTime as they stand when the call is made. The callback reads
     * mPageIndex again, so it has to stay unchanged until the response arrives.
     */
    private void getServerData() {
        showLoading(R.string.loading_data);
        PersonalManager.getInstance().getMyShortVideoList(mPageIndex, mFirstPageTime, new FoundCallback<ResultEntity<List<ShortVideo>>>() {
            @Override
            public void onResponseSuccess(ResultEntity<List<ShortVideo>> result) {
                dismissDialog();

                // Stored before the list is checked, so even an empty page updates the value sent
                // with the next request.
                mFirstPageTime = result.getFirstPageTime();
                List<ShortVideo> shortVideoList = result.getData();
                // A null or empty page marks the end of the data. Load-more then stops requesting
                // until a refresh.
                mIsNoneData = (shortVideoList == null || shortVideoList.size() == 0);
                // Page 1 replaces the list object and the adapter outright, rather than clearing
                // and notifying the old ones.
                if (mPageIndex == 1) {
                    mShortVideoList.clear();
                    mSwipeRefreshLayout.setRefreshing(false);
                    // A null data field yields an empty list, so later size checks and appends
                    // work on a real object.
                    mShortVideoList = shortVideoList != null ? shortVideoList : new ArrayList<>();
                    mAdapter = new UserShortVideoListAdapter(MyProjectVideoActivity.this, mShortVideoList);
                    mRvShortVideoList.setAdapter(mAdapter);
                    mRvShortVideoList.smoothScrollToPosition(0);
                } else {
                    //加载更多
                    if (mIsNoneData) {
                        ToastUtils.show(MyProjectVideoActivity.this, "没有更多数据了~");
                    } else {
                        // The list handed in through the intent is kept, and the first load-more
                        // is appended to it, as any other; a page 1 before it has already
                        // replaced it.
                        if (mIsFirstSetting) {
                            mIsFirstSetting = false;
                        }
                        if (shortVideoList != null && shortVideoList.size() > 0) {
                            mShortVideoList.addAll(shortVideoList);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                dismissDialog();
                // On failure the list stays unchanged: the refresh indicator and loading dialog are
                // cleared, and a failed later page puts its index back so the end asks for it again.
                mSwipeRefreshLayout.setRefreshing(false);
                // The > 1 guard keeps the index from dropping below 1 when a refresh fails.
                if (mPageIndex > 1) {
                    mPageIndex--;
                }
            }
        });
    }

    /**
     * Shown only if not already visible, so repeated playVideo calls do not stack dialogs.
     */
    private void showVideoDialog() {
        if (!mVideoLoadingDialog.isShowing()) {
            mVideoLoadingDialog.show();
        }
    }

    private void dismissVideoDialog() {
        if (mVideoLoadingDialog != null && mVideoLoadingDialog.isShowing()) {
            mVideoLoadingDialog.dismiss();
        }
    }

    //播放
    private void playVideo(final int position, View view) {
        // Recorded before the guard, so the share and comment actions target this position even
        // when playback is blocked or the view is missing.
        mCurrentPosition = position;
        if (!mCanPlay || view == null) {
            return;
        }

        // Every per-page view is looked up inside the selected page. The like and comment widgets
        // are kept in fields so later callbacks update the page now on screen.
        mVideoView = (IjkVideoView) view.findViewById(R.id.video_view);

        // Each played page gets a new controller attached to its own video view.
        mDouYinController = new DouYinController(this);
        mVideoView.setVideoController(mDouYinController);

        //点赞图标及文本
        mIvPraise = (ImageView) view.findViewById(R.id.iv_praise);
        mTvPraise = (TextView) view.findViewById(R.id.tv_praise);

        //评论图标及文本
        mIvComment = (ImageView) view.findViewById(R.id.iv_comment);
        mTvComment = (TextView) view.findViewById(R.id.tv_comment);

        //分享按钮
        mIvShareArrow = (ImageView) view.findViewById(R.id.iv_share_arrow);

        LogUtil.i(TAG, "currentVideoPlayer == null -->" + Boolean.toString(VideoViewManager.instance().getCurrentVideoPlayer() == null));
        // The manager's current player is set only when it has none, so a player already
        // registered is kept.
        if (VideoViewManager.instance().getCurrentVideoPlayer() == null) {
            //未播放任何视频首次进行播放
            VideoViewManager.instance().setCurrentVideoPlayer(mVideoView);
        }

        //满足网络条件时显示视频加载对话框
        if (PlayerConstants.IS_PLAY_ON_MOBILE_NETWORK || NetworkUtil.getNetworkType(this) == NetworkUtil.NETWORK_WIFI) {
            // The loading dialog appears only when playback would go ahead: on Wi-Fi, or when
            // mobile playback is allowed.
            showVideoDialog();
        }

        // The first event of any kind (prepared, info, completion or error) hides the loading
        // dialog, so it never outlasts the start of playback or a failure.
        mVideoView.setVideoListener(new VideoListener() {
            @Override
            public void onComplete() {
                LogUtil.i(TAG, "onComplete-->");
                dismissVideoDialog();
            }

            @Override
            public void onPrepared() {
                LogUtil.i(TAG, "onPrepared-->");
                dismissVideoDialog();
            }

            @Override
            public void onError() {
                LogUtil.i(TAG, "onError-->");
                dismissVideoDialog();
            }

            @Override
            public void onInfo(int what, int extra) {
                LogUtil.i(TAG, "onInfo-->");
                dismissVideoDialog();
            }
        });

        //赞
        mIvPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured when the page is played, so the tap acts on that item
                // even if mCurrentPosition changes later.
                praiseOperate(position);
            }
        });

        //评论
        mIvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentOperate(position);
            }
        });

        //分享操作展示
        mIvShareArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });
        //下载缓存下一个短视频文件
        if (mCanDownloadVideo && IjkVideoView.STATE_PLAYING == mVideoView.getCurrentPlayerState()) {
            // Playing index 3 prefetches index 4. If the list holds only 4 items,
            // downloadNextVideo returns without work.
            int nextPosition = position + 1;
            downloadNextVideo(nextPosition);
        }
        mVideoView.start();
    }

    /**
     * The sheet is inflated and wired once, then reused. Its listener reads mCurrentPosition at
     * click time, so it always shares the current video.
     */
    private void showShareDialog() {
        if (bottomDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_share, null);
            view.findViewById(R.id.share_wechat).setOnClickListener(mShareListener);
            view.findViewById(R.id.share_wechatfriend).setOnClickListener(mShareListener);
            view.findViewById(R.id.share_collection).setOnClickListener(mShareListener);
            view.findViewById(R.id.share_other).setOnClickListener(mShareListener);

            bottomDialog = new BottomSheetDialog(this);
            bottomDialog.setContentView(view);
        }
        bottomDialog.show();
    }

    /**
     * Builds the same host-prefixed URL as playback and checks for a cached copy before starting a
     * download.
     */
    private void downloadNextVideo(int nextPosition) {
        //已是最后一个条目时没有下一个视频
        if (nextPosition >= mShortVideoList.size()) {
            return;
        }
        ShortVideo shortVideo = mShortVideoList.get(nextPosition);
        String serverVideoPath = IParams.URL.HOST_IMAGE_URL + shortVideo.getShort_video().replace("_", "/");
        File cacheDirectory = StorageUtil.getIndividualCacheDirectory(this);
        Md5FileNameGenerator md5FileNameGenerator = new Md5FileNameGenerator();
        // The file name is the MD5-based name for the full URL, placed in StorageUtil's cache
        // directory, so the same URL always maps to the same file.
        String videoName = md5FileNameGenerator.generate(serverVideoPath);
        // A file that is missing or has zero length counts as not downloaded. Any non-empty file
        // is kept as it is, even if it is incomplete.
        File file = new File(cacheDirectory, videoName);
        //判断下一个短视频文件是否存在、已下载长度是否有效，如果不存在或者已下载长度无效，则开启异步任务进行下载
        if ((file.exists() && file.length() <= 0L) || !file.exists()) {
            // The task sets this back to true when it ends, so one prefetch runs at a time.
            mCanDownloadVideo = false;
            mDownloadVideoTask = new DownloadVideoTask(file.getAbsolutePath(), serverVideoPath);
            mDownloadVideoTask.execute();
        }
    }

    //释放
    private void releaseVideo(View view) {
        // Stops playback of the page being left and clears mVideoView, so restartPlayVideo does
        // nothing until the next playVideo.
        if (view != null) {
            IjkVideoView videoView = (IjkVideoView) view.findViewById(R.id.video_view);
            videoView.stopPlayback();
            mVideoView = null;
        }
    }

    private void commentOperate(int position) {
        // The position is saved so the returned comment count can be written to this item. Request
        // code matches its case in onActivityResult.
        mItemClickPosition = position;
        // The video id is the only extra sent, and the comment screen is reached through an intent
        // action string.
        ShortVideo shortVideo = mShortVideoList.get(position);
        startActivityForResult(new Intent("android.intent.action.comment_short_video")
                .putExtra("VIDEO_ID", shortVideo.getVideo_id()), IntentAction.CODE.COMMENT_SHORT_VIDEO);
    }

    /**
     * Chooses the request from the item's is_like flag: "1" sends unlike, any other value sends
     * like. The local flag, count and icon change only after the server reports success.
     */
    private void praiseOperate(int position) {
        if (mCanClick) {
            mCanClick = false;
            final ShortVideo shortVideo = mShortVideoList.get(position);
            String isLike = shortVideo.getIs_like();
            if ("1".equals(isLike)) {
                //取消点赞
                FoundManager.getInstance().shortVideoPraiseCancel(shortVideo.getVideo_id(), new FoundCallback<BaseEntity>() {
                    @Override
                    public void onResponseSuccess(BaseEntity baseEntity) {
                        mCanClick = true;
                        shortVideo.setIs_like("0");

                        // Unlike on an item with 10 likes stores and shows 9. Like on 9 goes back
                        // to 10. The text is written to the current page's mTvPraise.
                        int videoLikeCount = shortVideo.getVideo_like_count();
                        videoLikeCount--;
                        shortVideo.setVideo_like_count(videoLikeCount);
                        mTvPraise.setText(String.valueOf(videoLikeCount));
                        mIvPraise.setSelected(false);
                        //点赞图标的动画
                        AnimHelper.with(new PulseAnimator()).duration(1000).playOn(mIvPraise);
                    }

                    @Override
                    public void onResponseFailure(BaseEntity entity) {
                        mCanClick = true;
                        ExtAlertDialog.showDialog(MyProjectVideoActivity.this, getString(R.string.tip), entity.getMessage());
                    }
                });
            } else {
                //点赞
                FoundManager.getInstance().shortVideoPraise(shortVideo.getVideo_id(), new FoundCallback<BaseEntity>() {
                    @Override
                    public void onResponseSuccess(BaseEntity baseEntity) {
                        mCanClick = true;
                        shortVideo.setIs_like("1");
                        int videoLikeCount = shortVideo.getVideo_like_count();
                        videoLikeCount++;
                        shortVideo.setVideo_like_count(videoLikeCount);
                        mTvPraise.setText(String.valueOf(videoLikeCount));
                        mIvPraise.setSelected(true);
                        //点赞图标的动画
                        AnimHelper.with(new PulseAnimator()).duration(1000).playOn(mIvPraise);
                    }

                    @Override
                    public void onResponseFailure(BaseEntity entity) {
                        mCanClick = true;
                        ExtAlertDialog.showDialog(MyProjectVideoActivity.this, getString(R.string.tip), entity.getMessage());
                    }
                });
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.i(TAG, "onPause->");
        // Releasing the shared player here is why onResume goes through restartPlayVideo to
        // register the view again.
        VideoViewManager.instance().releaseVideoPlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i(TAG, "onResume->");
        //重新开始播放并设置可以播放视频
        if (mCanPlay) {
            // mCanPlay is true unless setCanPlay(false) was called from elsewhere, and
            // restartPlayVideo sets it back to true.
            restartPlayVideo();
        }
    }

    @Override
    protected void onDestroy() {
        LogUtil.i(TAG, "onDestroyView->");
        super.onDestroy();
        // The paging fields are reset as the activity is destroyed.
        mPageIndex = 1;
        mFirstPageTime = null;
        VideoViewManager.instance().releaseVideoPlayer();
        mVideoView = null;
        // Only a task still running is cancelled, which interrupts its blocking read.
        if (mDownloadVideoTask != null && mDownloadVideoTask.getStatus() == AsyncTask.Status.RUNNING) {
            mDownloadVideoTask.cancel(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code skips both cases but still reaches restartPlayVideo.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case IntentAction.CODE.COMMENT_SHORT_VIDEO:
                    //需要将评论的数量更新到列表对应位置的 评论文本
                    int commentCount = data.getIntExtra("COMMENT_COUNT", 0);
                    // The returned count is added to the stored count, not assigned. With 5 stored
                    // and COMMENT_COUNT 2 the item and mTvComment show 7, and a missing extra adds
                    // 0.
                    ShortVideo shortVideo = mShortVideoList.get(mItemClickPosition);
                    int videoCommentCount = shortVideo.getVideo_comment_count();
                    videoCommentCount += commentCount;
                    shortVideo.setVideo_comment_count(videoCommentCount);
                    mTvComment.setText(String.valueOf(videoCommentCount));
                    break;
                // Request code 12 restarts paging at page 1 and reloads the list, the same way
                // onRefresh does.
                case 12:
                    //直接进行刷新操作
                    mPageIndex = 1;
                    mFirstPageTime = null;
                    getServerData();
                    break;
                default:
                    break;
            }
        }
        // Runs for every result, so returning from any started activity resumes the current video.
        restartPlayVideo();
    }

    /**
     * 下载下一个视频文件的异步线程
     */
    class DownloadVideoTask extends AsyncTask<String, Void, Boolean> {
        /**
         * execute() is called with no arguments, so doInBackground works only from these two
         * values set in the constructor.
         */
        private String mDestinationFilePath;
        private String mServerVideoUrl;

        public DownloadVideoTask(String destinationFilePath, String serverVideoUrl) {
            mDestinationFilePath = destinationFilePath;
            mServerVideoUrl = serverVideoUrl;
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // Stays false unless the whole body is copied. When external storage is not mounted,
            // nothing is written and false is returned.
            boolean downloaded = false;
            HttpURLConnection conn = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                //判断SD卡是否已挂载
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    // 获得存储卡的路径
                    String sdCard = Environment.getExternalStorageDirectory() + "/";
                    String folderPath = sdCard + "download";
                    // 创建URL
                    URL url = new URL(mServerVideoUrl);
                    // 创建连接
                    conn = (HttpURLConnection) url.openConnection();
                    // A plain GET on the full video URL. Any connection or read exception lands in
                    // the catch below.
                    conn.connect();
                    // 获取文件大小
                    conn.getContentLength();
                    // 创建输入流
                    is = conn.getInputStream();
                    File file = new File(folderPath);
                    // 判断文件目录是否存在
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    File destinationFile = new File(mDestinationFilePath);
                    // Writes to the cache path from downloadNextVideo, not into the download
                    // folder created above. The body is copied in 1 KB chunks until read signals
                    // the end.
                    fos = new FileOutputStream(destinationFile);
                    byte[] buf = new byte[1024];
                    int ch;
                    while ((ch = is.read(buf)) > 0) {
                        fos.write(buf, 0, ch);
                    }
                    fos.close();
                    is.close();
                    downloaded = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A partly written file is deleted, so the existence check in downloadNextVideo
                // sees no file and tries the download again later.
                new File(mDestinationFilePath).delete();
            } finally {
                FileUtils.closeQuietly(fos, is);
                if (conn != null) conn.disconnect();
                // Runs on the background thread whether the download succeeded, failed or storage
                // was unavailable, so the next played page can start a new prefetch.
                mCanDownloadVideo = true;
            }
            return downloaded;
        }
    }
}
