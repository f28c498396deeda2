/*
 * Shows a vertical, one-video-per-screen feed of short videos loaded page by page from
 * FoundManager, with pull-to-refresh and more pages loaded when the list is scrolled to its last
 * item. The pager listener drives playVideo and releaseVideo. playVideo binds the current page's
 * views, click handlers and loading dialog, and starts playback. It may also start a background
 * task that caches the next video's file. Fragment lifecycle and visibility callbacks pause or
 * resume playback and load page 1 the first time the page is shown. The flags mCanPlay, mCanClick,
 * mCanDownloadVideo, mIsLoadingMore and mGetServerData are shared between these paths and gate
 * each step.
 */
package com.seltenex.jianghuaitong.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.danikula.videocache.file.Md5FileNameGenerator;
import com.dueeeke.videoplayer.listener.VideoListener;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.dueeeke.videoplayer.util.NetworkUtil;
import com.dueeeke.videoplayer.util.PlayerConstants;
import com.dueeeke.videoplayer.util.StorageUtil;
import com.google.gson.Gson;
import com.seltenex.jianghuaitong.IntentAction;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.adapter.VideoAdapter;
import com.seltenex.jianghuaitong.anim.AnimHelper;
import com.seltenex.jianghuaitong.anim.PulseAnimator;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.interfaces.OnViewPagerListener;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.found.bean.ShortVideo;
import com.seltenex.jianghuaitong.module.found.http.FoundCallback;
import com.seltenex.jianghuaitong.module.found.http.FoundManager;
import com.seltenex.jianghuaitong.utils.FileUtils;
import com.seltenex.jianghuaitong.utils.LogUtil;
import com.seltenex.jianghuaitong.utils.PerfectClickListener;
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
 * 推荐
 */

public class RecommendFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = RecommendFragment.class.getSimpleName();
    /**
     * The message code handled by mHandler; it queues one more pauseVideo call.
     */
    private static final int MSG_PAUSE_VIDEO = 300;
    /**
     * Delay in milliseconds before the queued pause runs; pauseVideo sends MSG_PAUSE_VIDEO with
     * it.
     */
    private static final int MSG_DELAY_TIME = 500;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRvVideoList;
    protected VideoAdapter mAdapter;
    private List<ShortVideo> mShortVideoList;
    /**
     * Page requested next by getServerData; 1 means the first page, which replaces the list
     * instead of adding to it.
     */
    private int mPageIndex = 1;
    private ViewPagerLayoutManager mLayoutManager;
    private DouYinController mDouYinController;
    private ImageView mIvAvatar;
    private ImageView mIvPraise;
    private TextView mTvPraise;
    private ImageView mIvComment;
    private TextView mTvComment;
    private ImageView mIvShare;
    private IjkVideoView mVideoView;
    /**
     * False while a like or unlike request is in flight; both callbacks in praiseOperate set it
     * back to true.
     */
    private boolean mCanClick = true;
    /**
     * Value returned by the server with each page and sent back with the next request; onRefresh,
     * request 12 and onDestroyView clear it to null together with resetting mPageIndex to 1.
     */
    private String mFirstPageTime;
    private Dialog mVideoLoadingDialog;
    /**
     * Gate for starting playback: playVideo does nothing while it is false, and onResume only
     * resumes when it is true.
     */
    private boolean mCanPlay = true;
    /**
     * Also written from the background thread in DownloadVideoTask's finally block, not only from
     * the main thread.
     */
    private boolean mCanDownloadVideo = true;
    private DownloadVideoTask mDownloadVideoTask;
    /**
     * Index of the page now playing; -1 before any page is selected, so the first onPageSelected
     * call always plays.
     */
    private int mCurrentPosition = -1;
    /**
     * Set by pauseVideo(boolean) so that a pause that finds nothing playing yet retries once after
     * MSG_DELAY_TIME.
     */
    private boolean mIsHide;
    /**
     * Runs the delayed pause on the thread that created the fragment; returning false leaves the
     * message unconsumed by this callback.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PAUSE_VIDEO:
                    pauseVideo();
                    break;
            }
            return false;
        }
    });
    /**
     * 是否请求过服务器数据
     */
    private boolean mGetServerData;
    /**
     * 是否没有更多数据
     */
    private boolean mIsNoneData;
    /**
     * True while a next page is requested, so reaching the bottom again asks for no other page.
     */
    private boolean mIsLoadingMore;
    /**
     * item点击的position
     */
    private int mItemClickPosition;
    /**
     * Share sheet, built on first use by showShareDialog and reused afterwards.
     */
    private BottomSheetDialog bottomDialog;

    /**
     * 设置是否能播放视频
     */
    public void setCanPlay(boolean canPlay) {
        this.mCanPlay = canPlay;
    }

    @Override
    protected int addLayoutResID() {
        return R.layout.fragment_recommend;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Views must be found before initData, which configures both of them.
        mSwipeRefreshLayout = mView.findViewById(R.id.swipeRefreshLayout);
        mRvVideoList = mView.findViewById(R.id.rv_video_list);
        initData();
        initListener();
    }

    private void initData() {
        // A recreated page holds no videos yet, so the visibility callbacks load page 1 as they
        // do for a new one.
        if (mSavedInstanceState != null) {
            mGetServerData = false;
        }
        // Created here so showVideoDialog can call it without a null check; later code assumes
        // initData ran first.
        mVideoLoadingDialog = ExtAlertDialog.createVideoLoadingDialog(getActivity());
        // Vertical pager layout: each item fills the screen, and the listener set in initListener
        // reports page changes.
        mLayoutManager = new ViewPagerLayoutManager(getActivity(), OrientationHelper.VERTICAL);
        mShortVideoList = new ArrayList<>();
        mRvVideoList.setLayoutManager(mLayoutManager);
        //设置刷新控件颜色
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    private void initListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Page events drive playback: the first page plays when layout completes, a page leaving
        // the screen is stopped, and a newly selected page plays.
        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete(View view) {
                Log.e(TAG, "初始化完成");
                //第一个播放视频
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
                // Without this check, settling on the same page again would rebind its views and
                // call start again.
                if (mCurrentPosition != position) {
                    mCurrentPosition = position;
                    playVideo(position, view);
                }
            }
        });
        mRvVideoList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checked only when scrolling stops, so a fling past the end asks for at most one
                // page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //判断是否滚动到底部
                    int lastVisiblePosition = mLayoutManager.findLastVisibleItemPosition();
                    // Example: with 10 items, the last index 9 >= 10 - 1 triggers a load; an empty
                    // list gives -1 >= -1, which also triggers one.
                    if (lastVisiblePosition >= mLayoutManager.getItemCount() - 1) {
                        // 请求数据
                        if (mIsNoneData) {
                            dismissDialog();
                            ToastUtils.show(getActivity(), "没有更多数据了~");
                        } else if (!mIsLoadingMore) {
                            // The page index is advanced before the request is sent. A failed page
                            // puts it back; only onRefresh, request 12 and onDestroyView set it
                            // back to 1.
                            mIsLoadingMore = true;
                            mPageIndex++;
                            LogUtil.i(TAG, "onRefresh initListener-->");
                            getServerData();
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取服务器数据
     */
    private void getServerData() {
        // Sends mPageIndex and mFirstPageTime; the callbacks clear mIsLoadingMore and the loading
        // dialog whether the request succeeds or fails.
        FoundManager.getInstance().getShortVideoList(mPageIndex, mFirstPageTime, null, new FoundCallback<ResultEntity<List<ShortVideo>>>() {
            @Override
            public void onResponseSuccess(ResultEntity<List<ShortVideo>> result) {
                Log.i("tracer", "获取推荐小视频 onResponseSuccess: " + new Gson().toJson(result));
                dismissDialog();
                mIsLoadingMore = false;
                // Stored from every successful response, so the next page request carries the
                // value from the latest reply.
                mFirstPageTime = result.getFirstPageTime();
                List<ShortVideo> shortVideoList = result.getData();
                // Any null or empty page marks the feed as ended; the scroll listener then shows a
                // toast instead of requesting again.
                mIsNoneData = result.getData() == null || shortVideoList.size() == 0;
                // Page 1 replaces the list and builds a new adapter, so a refresh drops every page
                // loaded before it.
                if (mPageIndex == 1) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    mShortVideoList = shortVideoList;
                    mAdapter = new VideoAdapter(getActivity(), mShortVideoList);
                    mRvVideoList.setAdapter(mAdapter);
                } else {
                    // A later page is appended to the list the adapter already holds, and the
                    // whole adapter is redrawn.
                    if (shortVideoList != null && shortVideoList.size() > 0) {
                        mShortVideoList.addAll(shortVideoList);
                        mAdapter.notifyDataSetChanged();
                    }
                    if (mIsNoneData) {
                        dismissDialog();
                        ToastUtils.show(getActivity(), "没有更多数据了~");
                    }
                }
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                // The refresh spinner is stopped here too, because a failed page 1 request would
                // otherwise keep it spinning.
                mSwipeRefreshLayout.setRefreshing(false);
                dismissDialog();
                mIsLoadingMore = false;
                // Example: page 3 fails, the index goes back to 2, and the next scroll to the
                // bottom asks for page 3 again. Page 1 is never decremented.
                if (mPageIndex > 1) {
                    mPageIndex--;
                }
            }
        });
    }

    private void showVideoDialog() {
        // The check keeps show from being called on a dialog that is already showing when pages
        // change quickly.
        if (!mVideoLoadingDialog.isShowing()) {
            mVideoLoadingDialog.show();
        }
    }

    private void dismissVideoDialog() {
        if (mVideoLoadingDialog != null && mVideoLoadingDialog.isShowing()) {
            mVideoLoadingDialog.dismiss();
        }
    }

    /**
     * mCurrentPosition is set even when mCanPlay is false, so sharing still uses the page on
     * screen. Each call replaces the view fields with those of the new page, so later like and
     * comment updates write to that page.
     */
    private void playVideo(final int position, View view) {
        mCurrentPosition = position;
        if (mCanPlay) {
            if (view != null) {
                mVideoView = view.findViewById(R.id.video_view);
                mDouYinController = new DouYinController(getActivity());
                mVideoView.setVideoController(mDouYinController);
                mIvAvatar = view.findViewById(R.id.iv_avatar);
                mIvPraise = view.findViewById(R.id.iv_praise);
                mTvPraise = view.findViewById(R.id.tv_praise);
                mIvComment = view.findViewById(R.id.iv_comment);
                mTvComment = view.findViewById(R.id.tv_comment);
                mIvShare = view.findViewById(R.id.iv_share_arrow);
                // The loading dialog appears only when playback may start: on Wi-Fi, or when
                // mobile playback is allowed. Otherwise the dialog is skipped.
                if (PlayerConstants.IS_PLAY_ON_MOBILE_NETWORK || NetworkUtil.getNetworkType(getContext()) == NetworkUtil.NETWORK_WIFI) {
                    showVideoDialog();
                }
                // Any of the four player events closes the loading dialog, so the first info,
                // prepared, error or completion event ends the wait.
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
                // Each handler captures this page's position, so a tap acts on the item whose page
                // was bound, not on a later mCurrentPosition.
                mIvAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        avatarOperate(position);
                    }
                });
                mIvPraise.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        praiseOperate(position);
                    }
                });
                mIvComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        commentOperate(position);
                    }
                });
                mIvShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showShareDialog();
                    }
                });
                view.findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        toCameraPortraitPage();
                    }
                });
                // Prefetch runs only if this view was already playing before start() is called
                // below. While a download task runs this flag is false; the task sets it back when
                // it ends, so one prefetch runs at a time.
                if (mCanDownloadVideo) {
                    // 3: 正在播放
                    if (IjkVideoView.STATE_PLAYING == mVideoView.getCurrentPlayerState()) {
                        int nextPosition = position + 1;
                        // Example: while page 4 plays, the file for index 5 is prefetched;
                        // downloadNextVideo returns without work when index 5 is past the end of
                        // the list.
                        downloadNextVideo(nextPosition);
                    }
                }
                mVideoView.start();
            }
        }
    }

    /**
     * 分享
     */
    private void showShareDialog() {
        // The sheet and its listeners are built once; later calls only show it again.
        if (bottomDialog == null) {
            // 获取布局
            View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_share, null);
            // 初始化视图
            view.findViewById(R.id.share_wechat).setOnClickListener(mShareListener);
            view.findViewById(R.id.share_wechatfriend).setOnClickListener(mShareListener);
            view.findViewById(R.id.share_collection).setOnClickListener(mShareListener);
            view.findViewById(R.id.share_other).setOnClickListener(mShareListener);
            // 初始化Dialog
            bottomDialog = new BottomSheetDialog(getContext());
            bottomDialog.setContentView(view);
        }
        bottomDialog.show();
    }

    /**
     * Reads the item at mCurrentPosition. URLs are the host prefix plus the server path with every
     * underscore turned into a slash, so a path "a_b.jpg" becomes host + "a/b.jpg". The three
     * share buttons differ only in the last argument, 0, 1 or 2.
     */
    private PerfectClickListener mShareListener = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            ThirdShareUtil shareUtil = ThirdShareUtil.getInstant(getContext());
            ShortVideo shortVideoBean = mShortVideoList.get(mCurrentPosition);
            String vedioUrl = IParams.URL.HOST_IMAGE_URL + shortVideoBean.getShort_video().replace("_", "/");
            String webShareUrl = IParams.URL.HOST_IMAGE_URL + "/PCMange/PcAdmin/Mobile/videohtml.aspx?video_id="
                    + shortVideoBean.getVideo_id().replace("_", "/");
            String imageUrl = IParams.URL.HOST_IMAGE_URL + shortVideoBean.getShort_image().replace("_", "/");
            switch (v.getId()) {
                case R.id.share_wechat:
                    if (bottomDialog != null) bottomDialog.dismiss();
                    shareUtil.share("web.url", shortVideoBean.getTitle(), shortVideoBean.getCategory_title(), webShareUrl, imageUrl, 0);
                    break;
                case R.id.share_wechatfriend:
                    if (bottomDialog != null) bottomDialog.dismiss();
                    shareUtil.share("web.url", shortVideoBean.getTitle(), shortVideoBean.getCategory_title(), webShareUrl, imageUrl, 1);
                    break;
                case R.id.share_collection:
                    if (bottomDialog != null) bottomDialog.dismiss();
                    shareUtil.share("web.url", shortVideoBean.getTitle(), shortVideoBean.getCategory_title(), webShareUrl, imageUrl, 2);
                    break;
                case R.id.share_other:
                    if (bottomDialog != null) bottomDialog.dismiss();
                    ToastUtils.show(getContext(), "微信分享...");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 下载下一个视频
     */
    private void downloadNextVideo(int nextPosition) {
        if (nextPosition >= mShortVideoList.size()) {
            return;
        }
        ShortVideo shortVideo = mShortVideoList.get(nextPosition);
        String vedioUrl = IParams.URL.HOST_IMAGE_URL + shortVideo.getShort_video().replace("_", "/");
        File individualCacheDirectory = StorageUtil.getIndividualCacheDirectory(getActivity());
        Md5FileNameGenerator md5FileNameGenerator = new Md5FileNameGenerator();
        String name = md5FileNameGenerator.generate(vedioUrl);
        File destination = new File(individualCacheDirectory, name);
        // Downloads when the file is missing or has length 0. An existing non-empty file is left
        // as is, even if it was only partly written.
        if (destination.exists() && destination.length() <= 0 || !destination.exists()) {
            mCanDownloadVideo = false;
            // 没有则开启下载文件的线程
            mDownloadVideoTask = new DownloadVideoTask(destination.getAbsolutePath(), vedioUrl);
            mDownloadVideoTask.execute();
        }
    }

    /**
     * Both inputs come from the constructor, so execute is called with no arguments. The result is
     * true only after the whole stream has been copied; it is false when external storage is not
     * mounted or any step throws.
     */
    class DownloadVideoTask extends AsyncTask<String, Void, Boolean> {
        private String mDestinationFilePath;
        private String mServerVideoUrl;

        public DownloadVideoTask(String destinationFilePath, String serverVideoUrl) {
            this.mDestinationFilePath = destinationFilePath;
            this.mServerVideoUrl = serverVideoUrl;
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            HttpURLConnection conn = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                // If storage is not mounted, nothing is written, false is returned, and the
                // finally block still re-enables downloads.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

                    String sdcardPath = Environment.getExternalStorageDirectory() + "/"; // 获取sdcard路径
                    String download = sdcardPath + "download";
                    URL url = new URL(mServerVideoUrl);
                    conn = (HttpURLConnection) url.openConnection();

                    conn.connect();
                    conn.getContentLength(); // 获取文件的大小
                    is = conn.getInputStream();
                    File file = new File(download);
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    File destination = new File(mDestinationFilePath); // 打开指定文件对象输出流
                    fos = new FileOutputStream(destination);
                    // Copies in 1024-byte chunks until read returns 0 or -1.
                    byte[] buf = new byte[1024];
                    int ch = -1;

                    while ((ch = is.read(buf)) > 0) {
                        fos.write(buf, 0, ch);
                    }
                    // Streams are closed before returning true. closeQuietly in finally then runs
                    // on them a second time.
                    fos.close();
                    is.close();
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Removes the partial file so a later downloadNextVideo call sees it missing and
                // downloads it again.
                new File(mDestinationFilePath).delete();
            } finally {
                FileUtils.closeQuietly(fos, is);
                if (conn != null) conn.disconnect();
                // Runs on every exit path, including failure and cancellation, so prefetching is
                // never left switched off.
                mCanDownloadVideo = true;
            }
            return false;
        }
    }

    /**
     * Called for the page leaving the screen. mVideoView is cleared because it pointed at the
     * stopped player, and restartPlayVideo must not restart it.
     */
    private void releaseVideo(View view) {
        if (view != null) {
            IjkVideoView videoView = view.findViewById(R.id.video_view);
            videoView.stopPlayback();
            mVideoView = null;
        }
    }

    /**
     * 评论操作
     */
    private void commentOperate(int position) {
        // Remembered so that the comment result in onActivityResult updates the same item.
        mItemClickPosition = position;
        ShortVideo shortVideo = mShortVideoList.get(position);
        // Request codes COMMENT_SHORT_VIDEO, USER_SHORT_VIDEO_DETAIL and 12 are matched in
        // onActivityResult. Only COMMENT_SHORT_VIDEO and 12 have a case there.
        startActivityForResult(new Intent("android.intent.action.comment_short_video").putExtra("VIDEO_ID", shortVideo.getVideo_id()), IntentAction.CODE.COMMENT_SHORT_VIDEO);
    }

    /**
     * 个人主页
     */
    private void avatarOperate(int position) {
        // The request code is handled in onActivityResult only by the restartPlayVideo call at its
        // end.
        ShortVideo shortVideo = mShortVideoList.get(position);
        startActivityForResult(new Intent("android.intent.action.user_short_video_detail").putExtra("EXTRA_USER_ID", shortVideo.getUser_id()), IntentAction.CODE.USER_SHORT_VIDEO_DETAIL);
    }

    /**
     * 点赞操作
     */
    private void praiseOperate(final int position) {
        // Blocks repeated taps until the server answers; a tap made during a request is dropped,
        // not queued.
        if (mCanClick) {
            mCanClick = false;
            final ShortVideo shortVideo = mShortVideoList.get(position);
            String isLike = shortVideo.getIs_like();
            // The code treats "1" as already liked, so the tap sends a cancel; any other value,
            // including null, sends a like.
            if ("1".equals(isLike)) {
                FoundManager.getInstance().shortVideoPraiseCancel(shortVideo.getVideo_id(), new FoundCallback<BaseEntity>() {
                    @Override
                    public void onResponseSuccess(BaseEntity baseEntity) {
                        mCanClick = true;
                        //取消点赞
                        shortVideo.setIs_like("0");
                        // Example: 5 likes become 4. The count is changed only locally after
                        // success, and is not read back from the response.
                        int videoLikeCount = shortVideo.getVideo_like_count();
                        videoLikeCount--;
                        shortVideo.setVideo_like_count(videoLikeCount);
                        // Writes to the count view of the page last bound by playVideo, which can
                        // differ from position if the user swiped during the request.
                        mTvPraise.setText(String.valueOf(videoLikeCount));
                        mIvPraise.setSelected(false);
                        AnimHelper.with(new PulseAnimator()).duration(1000).playOn(mIvPraise);
                    }

                    @Override
                    public void onResponseFailure(BaseEntity entity) {
                        mCanClick = true;
                        ExtAlertDialog.showDialog(getActivity(), getString(R.string.tip), entity.getMessage());
                    }
                });
            } else {
                FoundManager.getInstance().shortVideoPraise(shortVideo.getVideo_id(), new FoundCallback<BaseEntity>() {
                    @Override
                    public void onResponseSuccess(BaseEntity baseEntity) {
                        mCanClick = true;
                        //设置点赞
                        shortVideo.setIs_like("1");
                        int videoLikeCount = shortVideo.getVideo_like_count();
                        videoLikeCount++;
                        shortVideo.setVideo_like_count(videoLikeCount);
                        mTvPraise.setText(String.valueOf(videoLikeCount));
                        mIvPraise.setSelected(true);
                        AnimHelper.with(new PulseAnimator()).duration(1000).playOn(mIvPraise);
                    }

                    @Override
                    public void onResponseFailure(BaseEntity entity) {
                        mCanClick = true;
                        ExtAlertDialog.showDialog(getActivity(), getString(R.string.tip), entity.getMessage());
                    }
                });
            }
        }
    }

    /**
     * 跳转到相机肖像页
     */
    private void toCameraPortraitPage() {
        // Request code 12 makes onActivityResult reload the feed from page 1 when the result is
        // OK.
        startActivityForResult(new Intent("android.intent.action.camera_portrait"), 12);
    }

    @Override
    public void onAutoRefresh(boolean isFocused) {

    }

    /**
     * 恢复播放视频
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

    /**
     * 隐藏切换fragment
     */
    public void pauseVideo(boolean isHide) {
        //页面隐藏，有可能还未播放视频
        mIsHide = true;
        // The flag makes the next call schedule one delayed retry if no video is playing yet, so a
        // video that starts just after hiding is still paused.
        pauseVideo();
    }

    /**
     * 暂停播放视频
     */
    public void pauseVideo() {
        // Clearing the flag also stops playVideo from starting a page that is bound later, until
        // restartPlayVideo runs.
        setCanPlay(false);
        if (mVideoView != null && mVideoView.isPlaying()) {
            mVideoView.pause();
        } else if (mIsHide) {
            mIsHide = false;
            mHandler.sendEmptyMessageDelayed(MSG_PAUSE_VIDEO, MSG_DELAY_TIME);
        }
    }

    /**
     * 停止播放视频
     */
    public void stopVideo() {
        LogUtil.i(TAG, "stopVideo -->");
        // Cancels a running prefetch, whose finally block still restores mCanDownloadVideo, then
        // pauses.
        if (mDownloadVideoTask != null && mDownloadVideoTask.getStatus() == AsyncTask.Status.RUNNING) {
            mDownloadVideoTask.cancel(true);
        }
        pauseVideo();
    }

    @Override
    public void onRefresh() {
        // Resetting both the index and the time makes the next response replace the list instead
        // of appending to it.
        mPageIndex = 1;
        mFirstPageTime = null;
        LogUtil.i(TAG, "onRefresh getServerData-->");
        showLoading();
        getServerData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the shared player whenever the fragment pauses; onResume restarts it through
        // restartPlayVideo.
        VideoViewManager.instance().releaseVideoPlayer();
        LogUtil.i(TAG, "onPause-->");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only resumes if no pauseVideo call has cleared mCanPlay since the last restart.
        if (mCanPlay) {
            restartPlayVideo();
        }
        LogUtil.i(TAG, "onResume-->");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtil.i(TAG, "onDetach-->");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.i(TAG, "onDestroy-->");
        // Releases the player again and drops the reference, so no later restartPlayVideo call
        // reaches this view.
        VideoViewManager.instance().releaseVideoPlayer();
        mVideoView = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than OK skip the switch but still reach restartPlayVideo below.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case IntentAction.CODE.COMMENT_SHORT_VIDEO:
                    // Adds the returned count to the item remembered in mItemClickPosition,
                    // defaulting to 0. Example: 7 comments plus 2 returned shows 9.
                    int commentCount = data.getIntExtra("COMMENT_COUNT", 0);
                    ShortVideo shortVideo = mShortVideoList.get(mItemClickPosition);
                    int videoCommentCount = shortVideo.getVideo_comment_count();
                    videoCommentCount += commentCount;
                    shortVideo.setVideo_comment_count(videoCommentCount);
                    mTvComment.setText(String.valueOf(videoCommentCount));
                    break;
                // After request 12 the feed reloads from page 1, which replaces the list and its
                // adapter.
                case 12:
                    mPageIndex = 1;
                    mFirstPageTime = null;
                    getServerData();
                    break;
            }
        }
        // Playback resumes after every returned activity, whatever its result.
        restartPlayVideo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The first time the fragment is shown, page 1 loads with the loading view; mGetServerData
        // keeps later shows from reloading it.
        if (!hidden && !mGetServerData) {
            mGetServerData = true;
            showLoading();
            getServerData();
        }
        if (hidden) {
            pauseVideo();
        } else {
            restartPlayVideo();
        }
        LogUtil.i(TAG, "onHiddenChanged-->");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This path loads the first page without showLoading, unlike onHiddenChanged.
        if (isVisibleToUser) {
            restartPlayVideo();
            if (!mGetServerData) {
                mGetServerData = true;
                getServerData();
            }
        } else {
            pauseVideo();
        }
        LogUtil.i(TAG, "setUserVisibleHint-->");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets paging and the load flag so that a recreated view loads page 1 again when it
        // becomes visible.
        mPageIndex = 1;
        mFirstPageTime = null;
        mGetServerData = false;
        VideoViewManager.instance().releaseVideoPlayer();
        mVideoView = null;
        LogUtil.i(TAG, "onDestroyView->");
    }
}
