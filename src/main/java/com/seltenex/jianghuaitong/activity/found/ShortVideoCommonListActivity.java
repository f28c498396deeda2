/*
 * Shows the short videos of one category as a full-screen list that pages vertically, one item per
 * page, and plays the item that becomes selected. Items come from the launching intent or from
 * paged server requests. mPageIndex and mFirstPageTime carry the paging state between requests,
 * and stopping on the last item asks for the next page. The layout manager's page callbacks drive
 * playVideo and releaseVideo, which bind the current item's video view and buttons and start a
 * background prefetch of the next item's video. Like, comment and share actions work on the
 * current item and update its counts in place.
 */
package com.seltenex.jianghuaitong.activity.found;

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
import android.text.TextUtils;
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
import com.seltenex.jianghuaitong.adapter.UserShortVideoListAdapter;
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
 * Serves as its own pull-to-refresh listener, so a pull goes through onRefresh and restarts paging
 * at page 1.
 */
public class ShortVideoCommonListActivity extends BaseTranceAct implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = ShortVideoCommonListActivity.class.getSimpleName();
    private ImageButton mIbClose;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRvShortVideoList;
    private ImageView mIvPraise;
    private TextView mTvPraise;
    private ImageView mIvComment;
    private TextView mTvComment;

    /**
     * The field can be swapped for another list object, either from the intent extra or from a
     * page-1 response, which is why a new adapter is built each time it is swapped.
     */
    private List<ShortVideo> mShortVideoList = new ArrayList<>();
    private UserShortVideoListAdapter mAdapter;
    /**
     * Time token from the server's first-page response. It is sent with every later page request
     * and reset to null whenever paging restarts at page 1.
     */
    private String mFirstPageTime;
    private String mCategory;
    /**
     * The 1-based page to request next. It is incremented before loading more and decremented
     * again if that request fails.
     */
    private int mPageIndex = 1;
    /**
     * Recomputed by each response: true when the page came back null or empty, which stops further
     * load-more requests at the end of the list.
     */
    private boolean mIsNoneData;
    private Dialog mVideoLoadingDialog;
    private ViewPagerLayoutManager mLayoutManager;

    /**
     * Guards the like button. It is false while a like or unlike request is in flight, so repeated
     * taps send only one request.
     */
    private boolean mCanClick = true;
    /**
     * When false, playVideo binds nothing and onResume does not restart playback.
     */
    private boolean mCanPlay = true;
    private boolean mCanDownloadVideo = true;//是否可以开始下载下一个视频

    private IjkVideoView mVideoView;
    /**
     * Compared in onPageSelected so that selecting the page already playing does not restart it;
     * the share handler also uses it to pick the item.
     */
    private int mCurrentPosition = -1;//播放视频的位置（即列表的哪一个）

    /**
     * The item whose comment screen was opened; onActivityResult adds the returned comment count
     * to this item.
     */
    private int mItemClickPosition;

    /**
     * The share sheet, created on first use and reused after that.
     */
    private BottomSheetDialog bottomDialog;

    /**
     * True while the list on screen is the one handed over by the caller; it is cleared when the
     * first later page arrives.
     */
    private boolean mIsFirstSetting;
    private ImageView mIvShareArrow;
    private DownloadVideoTask mDownloadVideoTask;
    private DouYinController mDouYinController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_user_short_video_list);
        initView();
        initData();
        // mLayoutManager is only created when a category is present, so a missing category leaves
        // only the error dialog, with no listeners and no request.
        if (mLayoutManager == null) {
            return;
        }
        initListener();

        // A list passed in by the caller is shown at once without a request (mIsFirstSetting marks
        // it), and later pages fetched extend it.
        if (mShortVideoList.size() > 0) {//有缓存数据，用缓存
            mIsFirstSetting = true;
            mAdapter = new UserShortVideoListAdapter(this, mShortVideoList);
            mRvShortVideoList.setAdapter(mAdapter);
        } else {
            getServerData();//服务器请求数据
        }
    }

    /**
     * Looks up only the screen-level views; the per-item views are looked up later in playVideo,
     * each time a page is played.
     */
    private void initView() {
        mIbClose = (ImageButton) findViewById(R.id.ib_close);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mRvShortVideoList = (RecyclerView) findViewById(R.id.rv_short_video_list);
    }

    private void initData() {
        StatusBarCompat.translucentStatusBar(this, true);
        //获取外面传过来的数据
        Intent intent = getIntent();
        mCategory = intent.getStringExtra("Category");
        // The caller can hand over its list, page index and first-page time so paging continues
        // where it stopped. When absent, the list stays empty and the page index is 1.
        if (intent.hasExtra("SHORT_VIDEO_LIST")) mShortVideoList = intent.getParcelableArrayListExtra("SHORT_VIDEO_LIST");
        mPageIndex = intent.getIntExtra("PAGE_INDEX", 1);
        mFirstPageTime = intent.getStringExtra("FIRST_PAGE_TIME");

        // Without a category, none of the list setup below runs (onCreate stops here) and the
        // dialog's click closes the activity.
        if (TextUtils.isEmpty(mCategory)) {
            ExtAlertDialog.showDialog(this, getString(R.string.tip), "分类Id不能为空！", new ExtAlertDialog.IExtDlgClick() {
                @Override
                public void Oclick(int result) {
                    finish();
                }
            });
        } else {
            // The video loading dialog is created only here, which showVideoDialog depends on.
            mVideoLoadingDialog = ExtAlertDialog.createVideoLoadingDialog(this);
            mLayoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
            mRvShortVideoList.setLayoutManager(mLayoutManager);
            mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));//设置刷新的颜色
            mSwipeRefreshLayout.setOnRefreshListener(this);
        }
    }

    private void initListener() {
        mIbClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishPageOperate();
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(this);
        //监听页面
        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete(View view) {
                Log.e(TAG, "初始化完成");
                // playVideo sets mCurrentPosition to 0, so a later onPageSelected for position 0
                // is ignored rather than restarting the video.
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
                // Skips selection of the page already playing, for example a short drag that
                // settles back on the same item.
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
                switch (newState) {
                    // 滚动停止
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Loads more only once scrolling stops on the last item. With 10 items,
                        // stopping on index 9 requests page mPageIndex + 1.
                        int lastVisiblePosition = mLayoutManager.findLastVisibleItemPosition();
                        if (lastVisiblePosition >= mLayoutManager.getItemCount() - 1) {
                            // After an empty page, a toast is shown instead of a new request, so
                            // scrolling at the end does not reach the server again until a
                            // response recomputes the flag.
                            if (mIsNoneData) {
                                dismissDialog();
                                dismissVideoDialog();
                                ToastUtils.show(ShortVideoCommonListActivity.this, "没有更多数据了~");
                            } else {
                                mPageIndex++;
                                LogUtil.i(TAG, "onRefresh initListener-->");
                                getServerData();
                            }
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        finishPageOperate();
    }

    /**
     * Both the close button and back come here, so leaving either way returns RESULT_OK to the
     * caller.
     */
    private void finishPageOperate() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Called from onResume and after every activity result. It registers mVideoView as the
     * manager's current player if the manager has none, and starts it if it is not playing. It
     * does nothing to playback while no video is bound.
     */
    public void restartPlayVideo() {
        setCanPlay(true);
        if (mVideoView != null) {
            if (VideoViewManager.instance().getCurrentVideoPlayer() == null)
                VideoViewManager.instance().setCurrentVideoPlayer(mVideoView);
            if (!mVideoView.isPlaying())
                mVideoView.start();
        }
    }

    public void setCanPlay(boolean canPlay) {
        mCanPlay = canPlay;
    }

    /**
     * Pull-to-refresh restarts paging with page 1 and no first-page time, which makes the success
     * handler replace the list and the adapter.
     */
    @Override
    public void onRefresh() {
        mPageIndex = 1;
        mFirstPageTime = null;
        getServerData();
    }

    /**
     * Requests page mPageIndex of mCategory. On success, page 1 replaces the list and later pages
     * append to it, so callers set mPageIndex before calling.
     */
    private void getServerData() {
        showLoading(R.string.loading_data);
        FoundManager.getInstance().getShortVideoList(mPageIndex, mFirstPageTime, mCategory, new FoundCallback<ResultEntity<List<ShortVideo>>>() {

            @Override
            public void onResponseSuccess(ResultEntity<List<ShortVideo>> result) {
                dismissDialog();
                // Stored before the list is handled, so the next page request carries the token
                // returned by this one.
                mFirstPageTime = result.getFirstPageTime();
                List<ShortVideo> shortVideoList = result.getData();
                mIsNoneData = shortVideoList == null || shortVideoList.size() == 0;
                if (mPageIndex == 1) {
                    mShortVideoList.clear();
                    // Ends the pull-to-refresh spinner here, because only page 1 comes from a
                    // refresh.
                    mSwipeRefreshLayout.setRefreshing(false);
                    // Page 1 replaces the list reference (a page with no list keeps the cleared
                    // one) and builds a new adapter, so the adapter always holds the current list.
                    if (shortVideoList != null) mShortVideoList = shortVideoList;
                    mAdapter = new UserShortVideoListAdapter(ShortVideoCommonListActivity.this, mShortVideoList);
                    mRvShortVideoList.setAdapter(mAdapter);
                    // Scrolls back to the top so that the new first item becomes the selected
                    // page.
                    mRvShortVideoList.smoothScrollToPosition(0);
                } else {
                    if (mIsNoneData) {
                        // mPageIndex is not rolled back here; only the mIsNoneData flag stops
                        // further loading.
                        ToastUtils.show(ShortVideoCommonListActivity.this, "没有更多数据了~");
                    } else {
                        // The first appended page after a caller-supplied list extends it. For
                        // example, 10 passed-in items followed by a 10-item page leave 20 items.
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
                mSwipeRefreshLayout.setRefreshing(false);
                // A failed later page puts the index back, so the next try asks for it again.
                if (mPageIndex > 1) {
                    mPageIndex--;
                }
            }
        });
    }

    //    显示视频的加载框
    private void showVideoDialog() {
        // Assumes mVideoLoadingDialog exists. This holds because playVideo only runs once initData
        // has created the dialog.
        if (!mVideoLoadingDialog.isShowing())
            mVideoLoadingDialog.show();
    }

    //    隐藏视频的加载框
    private void dismissVideoDialog() {
        // Tolerates a missing dialog, so the end-of-list branch can call it even when no video was
        // ever shown.
        if (mVideoLoadingDialog != null) {
            if (mVideoLoadingDialog.isShowing())
                mVideoLoadingDialog.dismiss();
        }
    }

    /**
     * Binds the given page: it takes the page's video view, gives it a fresh controller, looks up
     * its like, comment and share views, wires their clicks to this position and starts playback.
     * The position is recorded even when playback is blocked.
     */
    private void playVideo(final int position, View view) {
        mCurrentPosition = position;
        if (mCanPlay && view != null) {
            mVideoView = (IjkVideoView) view.findViewById(R.id.video_view);
            mDouYinController = new DouYinController(this);
            mVideoView.setVideoController(mDouYinController);
            mIvPraise = (ImageView) view.findViewById(R.id.iv_praise);
            mTvPraise = (TextView) view.findViewById(R.id.tv_praise);
            mIvComment = (ImageView) view.findViewById(R.id.iv_comment);
            mTvComment = (TextView) view.findViewById(R.id.tv_comment);
            mIvShareArrow = (ImageView) view.findViewById(R.id.iv_share_arrow);
            LogUtil.i(TAG, "currentVideoPlayer == null -->" + Boolean.toString(VideoViewManager.instance().getCurrentVideoPlayer() == null));
            //设置成当前播放视频
            if (VideoViewManager.instance().getCurrentVideoPlayer() == null) {
                VideoViewManager.instance().setCurrentVideoPlayer(mVideoView);
            }
            //显示加载框
            if (PlayerConstants.IS_PLAY_ON_MOBILE_NETWORK
                    || NetworkUtil.getNetworkType(this) == NetworkUtil.NETWORK_WIFI) {
                showVideoDialog();
            }

            // Each of the four player events, including onInfo, closes the loading dialog, so the
            // dialog goes away as soon as the player reports any of them.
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
            // Each click handler captures this page's position, so it acts on the item whose view
            // it belongs to.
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

            mIvShareArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showShareDialog();
                }
            });

            // Prefetches the following item. mCanDownloadVideo is set to false when a download
            // starts and the task sets it back when it ends, so one prefetch runs at a time.
            if (mCanDownloadVideo && IjkVideoView.STATE_PLAYING == mVideoView.getCurrentPlayerState()) {
                // For position 3 the prefetch targets item 4; downloadNextVideo ignores positions
                // past the end of the list.
                int nextPosition = position + 1;
                downloadNextVideo(nextPosition);
            }
            mVideoView.start();
        }
    }

    /**
     * Builds the sheet once; all four entries share mShareListener.
     */
    private void showShareDialog() {
        if (bottomDialog == null) {
            //--实例化BottomSheetDialog
            View diaView = LayoutInflater.from(this).inflate(R.layout.dialog_share, null);
            diaView.findViewById(R.id.share_wechat).setOnClickListener(mShareListener);
            diaView.findViewById(R.id.share_wechatfriend).setOnClickListener(mShareListener);
            diaView.findViewById(R.id.share_collection).setOnClickListener(mShareListener);
            diaView.findViewById(R.id.share_other).setOnClickListener(mShareListener);
            bottomDialog = new BottomSheetDialog(this);
            bottomDialog.setContentView(diaView);
        }

        bottomDialog.show();
    }

    private PerfectClickListener mShareListener = new PerfectClickListener() {

        @Override
        protected void onNoDoubleClick(View v) {
            ThirdShareUtil shareUtil = ThirdShareUtil.getInstant(ShortVideoCommonListActivity.this);
            // Shares the item at mCurrentPosition, the page that was last played or selected.
            ShortVideo shortVideoBean = mShortVideoList.get(mCurrentPosition);
            String videoUrl = IParams.URL.HOST_IMAGE_URL + shortVideoBean.getShort_video().replace("_", "/");

            // The share page link and the image link are built from the host plus the item's id or
            // path, with underscores turned into slashes.
            String videoShareWebUrl = IParams.URL.HOST_IMAGE_URL + "/PCMange/PcAdmin/Mobile/videohtml.aspx?video_id=" + shortVideoBean.getVideo_id().replace("_", "/");
            String imageUrl = IParams.URL.HOST_IMAGE_URL + shortVideoBean.getShort_image().replace("_", "/");
            Log.i("share_debug", "分享链接: " + videoShareWebUrl);
            switch (v.getId()) {
                case R.id.share_wechat:
                    if (bottomDialog != null) {
                        bottomDialog.dismiss();
                    }
                    // The three share entries differ only in the last argument (0, 1 or 2) passed
                    // to ThirdShareUtil.share.
                    shareUtil.share("web.url", shortVideoBean.getTitle(), shortVideoBean.getCategory_title(), videoShareWebUrl, imageUrl, 0);
                    break;
                case R.id.share_wechatfriend:
                    if (bottomDialog != null) {
                        bottomDialog.dismiss();
                    }
                    shareUtil.share("web.url", shortVideoBean.getTitle(), shortVideoBean.getCategory_title(), videoShareWebUrl, imageUrl, 1);
                    break;
                case R.id.share_collection:
                    if (bottomDialog != null) {
                        bottomDialog.dismiss();
                    }
                    shareUtil.share("web.url", shortVideoBean.getTitle(), shortVideoBean.getCategory_title(), videoShareWebUrl, imageUrl, 2);
                    break;
                case R.id.share_other:
                    if (bottomDialog != null) {
                        bottomDialog.dismiss();
                    }
                    // The last entry only closes the sheet and shows a toast; nothing is shared.
                    ToastUtils.show(ShortVideoCommonListActivity.this, "微信分享...");
                    break;
            }
        }
    };

    /*下载下一个视频*/
    private void downloadNextVideo(int nextPosition) {
        // There is nothing to prefetch after the last item.
        if (nextPosition >= mShortVideoList.size()) {
            return;
        }
        ShortVideo shortVideo = mShortVideoList.get(nextPosition);
        // Builds the same URL form used for sharing. The file is named by Md5FileNameGenerator
        // from that URL and placed in the player's individual cache directory.
        String videoUrl = IParams.URL.HOST_IMAGE_URL + shortVideo.getShort_video().replace("_", "/");
        File cacheDirectory = StorageUtil.getIndividualCacheDirectory(this);
        Md5FileNameGenerator md5FileNameGenerator = new Md5FileNameGenerator();
        String name = md5FileNameGenerator.generate(videoUrl);
        File file = new File(cacheDirectory, name);
        // Downloads when the file is missing or empty; a non-empty file counts as already fetched.
        if ((file.exists() && file.length() <= 0) || !file.exists()) {
            // Cleared before the task starts. The task's finally block sets it back whatever the
            // outcome.
            mCanDownloadVideo = false;
            mDownloadVideoTask = new DownloadVideoTask(file.getAbsolutePath(), videoUrl);
            mDownloadVideoTask.execute();
        }
    }

    /**
     * Copies one URL into one file on a background thread. Both values come from the constructor,
     * and the arguments passed to execute() are not used.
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
            // Stays false when external storage is not mounted or when any step throws.
            boolean downloaded = false;
            HttpURLConnection conn = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                //判断有无SD卡
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    //获取SD卡根目录
                    String sdcardPath = Environment.getExternalStorageDirectory() + "/";
                    String downloadPath = sdcardPath + "download";
                    //从服务器获取文件上传到手机指定的文件中
                    //1.把服务器上的地址进行封装成URL对象
                    URL url = new URL(mServerVideoUrl);
                    //打开URL对象get请求
                    conn = (HttpURLConnection) url.openConnection();
                    //开启连接
                    conn.connect();
                    //得到文件，文件的大小
                    conn.getContentLength();
                    //获取文件的输入字节流
                    is = conn.getInputStream();
                    //创建存储的文件夹
                    File file = new File(downloadPath);
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    //准备存储的文件
                    File videoFile = new File(mDestinationFilePath);
                    //获取文件的输出字节流
                    fos = new FileOutputStream(videoFile);
                    byte[] buf = new byte[1024];
                    int readByte;
                    // Copies in 1 KB chunks until read returns -1 at the end of the stream.
                    while ((readByte = is.read(buf)) > 0) {
                        fos.write(buf, 0, readByte);
                    }
                    // Closed here on success; closeQuietly in the finally block covers the paths
                    // that throw.
                    fos.close();
                    is.close();
                    downloaded = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failed copy deletes the partial file, so the next prefetch finds it missing
                // and tries again.
                new File(mDestinationFilePath).delete();
            } finally {
                FileUtils.closeQuietly(fos, is);
                if (conn != null) conn.disconnect();
                // Runs in finally, so prefetching is allowed again after success, failure or
                // missing storage.
                mCanDownloadVideo = true;
            }
            return downloaded;
        }
    }

    /**
     * Stops the video of a page that is leaving the screen. Clearing mVideoView makes
     * restartPlayVideo leave playback alone until the next playVideo.
     */
    private void releaseVideo(View view) {
        if (view != null) {
            IjkVideoView videoView = (IjkVideoView) view.findViewById(R.id.video_view);
            videoView.stopPlayback();
            mVideoView = null;
        }
    }

    private void commentOperate(int position) {
        mItemClickPosition = position;
        // The comment screen is opened by an implicit intent action and carries only the video id.
        ShortVideo shortVideo = mShortVideoList.get(position);
        // The request code is matched in onActivityResult. mItemClickPosition records which item's
        // count to update.
        startActivityForResult(new Intent("android.intent.action.comment_short_video").putExtra("VIDEO_ID", shortVideo.getVideo_id()), IntentAction.CODE.COMMENT_SHORT_VIDEO);
    }

    /**
     * Toggles the like on the server according to is_like ("1" means liked). Only on success does
     * it flip the flag, change the count by one and update the views. For example, with 5 likes
     * and is_like "0", success sets "1" and shows 6.
     */
    private void praiseOperate(int position) {
        if (mCanClick) {
            mCanClick = false;
            final ShortVideo shortVideo = mShortVideoList.get(position);
            String isLike = shortVideo.getIs_like();
            if ("1".equals(isLike)) {//取消点赞
                FoundManager.getInstance().shortVideoPraiseCancel(shortVideo.getVideo_id(), new FoundCallback<BaseEntity>() {
                    @Override
                    public void onResponseSuccess(BaseEntity baseEntity) {
                        mCanClick = true;
                        shortVideo.setIs_like("0");
                        int videoLikeCount = shortVideo.getVideo_like_count();
                        videoLikeCount--;
                        shortVideo.setVideo_like_count(videoLikeCount);
                        mTvPraise.setText(String.valueOf(videoLikeCount));
                        mIvPraise.setSelected(false);
                        AnimHelper.with(new PulseAnimator()).duration(1000).playOn(mIvPraise);
                    }

                    @Override
                    public void onResponseFailure(BaseEntity entity) {
                        // Failure only re-enables the button and shows the server's message; the
                        // item stays unchanged.
                        mCanClick = true;
                        ExtAlertDialog.showDialog(ShortVideoCommonListActivity.this, getString(R.string.tip), entity.getMessage());
                    }
                });
            } else {//点赞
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
                        AnimHelper.with(new PulseAnimator()).duration(1000).playOn(mIvPraise);
                    }

                    @Override
                    public void onResponseFailure(BaseEntity entity) {
                        mCanClick = true;
                        ExtAlertDialog.showDialog(ShortVideoCommonListActivity.this, getString(R.string.tip), entity.getMessage());
                    }
                });
            }
        }
    }

    /**
     * Releases the shared player when the activity leaves the foreground; onResume restarts
     * playback through restartPlayVideo.
     */
    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.i(TAG, "onPause->");
        VideoViewManager.instance().releaseVideoPlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i(TAG, "onResume->");
        if (mCanPlay) {
            restartPlayVideo();
        }
    }

    @Override
    protected void onDestroy() {
        // Resets the paging fields, releases the player and cancels a running prefetch; the
        // prefetch's finally block still resets mCanDownloadVideo.
        LogUtil.i(TAG, "onDestroyView->");
        super.onDestroy();
        mPageIndex = 1;
        mFirstPageTime = null;
        VideoViewManager.instance().releaseVideoPlayer();
        mVideoView = null;
        if (mDownloadVideoTask != null && mDownloadVideoTask.getStatus() == AsyncTask.Status.RUNNING) {
            mDownloadVideoTask.cancel(true);
        }
    }

    @Override
    protected boolean setStatusBarLightStyle() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case IntentAction.CODE.COMMENT_SHORT_VIDEO:
                    int commentCount = data.getIntExtra("COMMENT_COUNT", 0);
                    ShortVideo shortVideo = mShortVideoList.get(mItemClickPosition);
                    int videoCommentCount = shortVideo.getVideo_comment_count();
                    // Adds the returned count to the stored count: 4 existing plus 2 returned
                    // shows 6. A missing extra adds 0.
                    videoCommentCount = videoCommentCount + commentCount;
                    shortVideo.setVideo_comment_count(videoCommentCount);
                    mTvComment.setText(String.valueOf(videoCommentCount));
                    break;
                // Request code 12 reloads from page 1, the same way pull-to-refresh does.
                case 12:
                    mPageIndex = 1;
                    mFirstPageTime = null;
                    getServerData();
                    break;
                default:
                    break;
            }
        }
        restartPlayVideo();
    }
}
