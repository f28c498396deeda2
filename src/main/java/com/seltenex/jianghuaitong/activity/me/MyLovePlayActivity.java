/*
 * Shows the current user's liked short videos as a vertically paged, full-screen list in which the
 * video on the selected page plays. Videos come either from the list passed in the starting Intent
 * or from paged server requests in getServerData, which onRefresh, the end-of-list scroll listener
 * and one activity result start at the matching page index. ViewPagerLayoutManager callbacks drive
 * playVideo and releaseVideo, which rebind the shared mVideoView and the praise, comment and share
 * views to the selected page, while a background DownloadVideoTask prefetches the next video into
 * the player's cache directory. The global player is released on pause and destroy and restarted
 * on resume and after any activity result.
 */
package com.seltenex.jianghuaitong.activity.me;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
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
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTranceAct;
import com.seltenex.jianghuaitong.activity.found.ShortVideoCommonListActivity;
import com.seltenex.jianghuaitong.anim.AnimHelper;
import com.seltenex.jianghuaitong.anim.PulseAnimator;
import com.seltenex.jianghuaitong.bean.MyLoveBean;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.interfaces.OnViewPagerListener;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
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

public class MyLovePlayActivity extends BaseTranceAct implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Log tag; it takes the simple name of ShortVideoCommonListActivity, so log lines from this
     * screen appear under that name.
     */
    private static final String TAG = ShortVideoCommonListActivity.class.getSimpleName();
    private String mCategory;
    /**
     * Backing list of the adapter; initData replaces it with the Intent's list and a page-1
     * response replaces it again, so a new adapter is built whenever this reference changes.
     */
    private List<MyLoveBean.VideoLikeListBean> mShortVideoList = new ArrayList<MyLoveBean.VideoLikeListBean>();
    /**
     * 1-based page index sent to the server; the scroll listener raises it before a fetch, a
     * failed fetch lowers it back, and refresh resets it to 1.
     */
    private int mPageIndex = 1;
    /**
     * Stored from each response and cleared on refresh; getServerData does not send it with the
     * request.
     */
    private String mFirstPageTime;
    private ViewPagerLayoutManager mLayoutManager;
    private MyLoveVideoAcdapter mAdapter;
    private RecyclerView mRvShortVideoList;
    /**
     * Position whose comment screen was opened, read back in onActivityResult to update that
     * item's comment count.
     */
    private int mItemClickPosition;
    /**
     * Lets one like or unlike request be in flight at a time; both callbacks of each request set
     * it back to true.
     */
    private boolean mCanClick = true;
    /**
     * When false, playVideo only records the position and returns; restartPlayVideo sets it back
     * to true.
     */
    private boolean mCanPlay = true;
    private boolean mCanDownloadVideo = true;
    /**
     * Player of the page last bound by playVideo; releaseVideo and onDestroy set it to null, after
     * which restartPlayVideo changes nothing but mCanPlay.
     */
    private IjkVideoView mVideoView;
    /**
     * Selected page; starting at -1 makes the first onPageSelected for any position differ and
     * play. The share listener reads the item at this position.
     */
    private int mCurrentPosition = -1;
    private Dialog mVideoLoadingDialog;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private DownloadVideoTask mDownloadVideoTask;
    /**
     * Views of the page last bound by playVideo; the praise and comment result handlers write
     * their new counts into these.
     */
    private ImageView mIvPraise;
    private TextView mTvPraise;
    private ImageView mIvComment;
    private TextView mTvComment;
    private ImageView mIvShareArrow;
    private BottomSheetDialog bottomDialog;
    /**
     * Set when the last response carried no videos; while true the scroll listener shows a toast
     * instead of asking for another page.
     */
    private boolean mIsNoneData;
    private boolean mIsFirstSetting;
    private ImageButton mIbClose;
    private DouYinController mDouYinController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_user_short_video_list);
        // initView must come first because initData configures the views it finds, and initData
        // must come before initListener, which attaches to the layout manager initData creates.
        initView();
        initData();
        initListener();

        // initData replaces mShortVideoList with the list handed in by the caller. When that list
        // has items it is shown as is (mIsFirstSetting marks it), and later pages fetched extend
        // it. Otherwise the first page is fetched.
        if (mShortVideoList.size() > 0) {
            mIsFirstSetting = true;
            mAdapter = new MyLoveVideoAcdapter(this, mShortVideoList);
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
        mShortVideoList = intent.getParcelableArrayListExtra("SHORT_VIDEO_LIST");
        // PAGE_INDEX defaults to 1. The scroll listener increments it before fetching, so it has
        // to be the last page already in the passed list: a caller passing 2 makes the next fetch
        // ask for page 3.
        mPageIndex = intent.getIntExtra("PAGE_INDEX", 1);
        mFirstPageTime = intent.getStringExtra("FIRST_PAGE_TIME");

        mVideoLoadingDialog = ExtAlertDialog.createVideoLoadingDialog(this);
        mLayoutManager = new ViewPagerLayoutManager(this, LinearLayoutManager.VERTICAL);
        mRvShortVideoList.setLayoutManager(mLayoutManager);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    private void initListener() {
        mIbClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishPageOperate();
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(MyLovePlayActivity.this);
        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete(View view) {
                Log.e(TAG, "初始化完成");
                // The first layout plays position 0 directly; playVideo sets mCurrentPosition to
                // 0, so a following onPageSelected for 0 does not play it again.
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
                // Re-selecting the page already current, e.g. a drag that settles back, leaves
                // playback running instead of restarting it.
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
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //当前最后一个可见的itemView
                    int lastVisiblePosition = mLayoutManager.findLastVisibleItemPosition();
                    // Once scrolling stops with the last item visible, e.g. last visible index 9
                    // of 10 items gives 9 >= 9, another page is requested unless the previous
                    // response was empty.
                    if (lastVisiblePosition >= mLayoutManager.getItemCount() - 1) {
                        if (mIsNoneData) {
                            dismissDialog();
                            dismissVideoDialog();
                            ToastUtils.show(MyLovePlayActivity.this, "没有更多数据了~");
                        } else {
                            // Raised before the request so getServerData sends the new page
                            // number; onResponseFailure lowers it again.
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
     * The close button and back both end the screen here with RESULT_OK.
     */
    private void finishPageOperate() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Called from onResume and after every activity result. It registers mVideoView as the global
     * current player when the manager reports none, then starts it unless it is already playing;
     * with mVideoView null only mCanPlay changes.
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

    @Override
    public void onRefresh() {
        mPageIndex = 1;
        mFirstPageTime = null;
        getServerData();
    }

    private void getServerData() {
        // The loading indicator shown here is dismissed in both the success and the failure
        // callback.
        showLoading(R.string.loading_data);
        final String userId = IHttpPost.getInstance().getUserID();
        PersonalManager.getInstance().getVideoLikeListByUserId(mPageIndex, userId, new FoundCallback<ResultEntity<List<MyLoveBean>>>() {
            @Override
            public void onResponseSuccess(ResultEntity<List<MyLoveBean>> result) {
                dismissDialog();
                mFirstPageTime = result.getFirstPageTime();
                // Only the first MyLoveBean of the response is read; a null or empty data list, or
                // a null inner list, counts as no videos.
                List<MyLoveBean.VideoLikeListBean> shortVideoList = result.getData() == null || result.getData().isEmpty() ? null : result.getData().get(0).getVideoLikeList();
                mIsNoneData = (shortVideoList == null || shortVideoList.size() == 0);
                // Page 1 builds a new adapter rather than notifying the old one, because
                // mShortVideoList is reassigned and the old adapter would keep the previous list
                // object.
                if (mPageIndex == 1) {
                    mShortVideoList.clear();
                    mSwipeRefreshLayout.setRefreshing(false);
                    mShortVideoList = shortVideoList != null ? shortVideoList : new ArrayList<MyLoveBean.VideoLikeListBean>();
                    mAdapter = new MyLoveVideoAcdapter(MyLovePlayActivity.this, mShortVideoList);
                    mRvShortVideoList.setAdapter(mAdapter);
                    mRvShortVideoList.smoothScrollToPosition(0);
                } else if (mIsNoneData) {
                    ToastUtils.show(MyLovePlayActivity.this, "没有更多数据了~");
                } else {
                    // Set only when the screen opened with the caller's list; the first later page
                    // extends that list, as any other.
                    if (mIsFirstSetting) {
                        mIsFirstSetting = false;
                    }
                    if (shortVideoList != null && shortVideoList.size() > 0) {
                        mShortVideoList.addAll(shortVideoList);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                dismissDialog();
                mSwipeRefreshLayout.setRefreshing(false);
                // A failed later page puts its index back, so reaching the end asks for it again.
                if (mPageIndex > 1) {
                    mPageIndex--;
                }
            }
        });
    }

    private void showVideoDialog() {
        // Checking isShowing keeps repeated playVideo calls from showing the dialog again while it
        // is already visible.
        if (!mVideoLoadingDialog.isShowing()) {
            mVideoLoadingDialog.show();
        }
    }

    private void dismissVideoDialog() {
        // Every player event and the end-of-list branch call this, so it must do nothing when no
        // dialog is showing.
        if (mVideoLoadingDialog != null && mVideoLoadingDialog.isShowing()) {
            mVideoLoadingDialog.dismiss();
        }
    }

    /**
     * Binds a page view to the shared fields: it finds the page's player, gives it a new
     * DouYinController, attaches praise, comment and share handlers for this position, may start a
     * prefetch of the next item, then starts playback. The position is recorded before the
     * mCanPlay check, so re-selection checks and sharing follow the page even when playback is
     * held back.
     */
    private void playVideo(final int position, View view) {
        mCurrentPosition = position;
        if (!mCanPlay || view == null) return;

        mVideoView = (IjkVideoView) view.findViewById(R.id.video_view);
        mDouYinController = new DouYinController(this);
        mVideoView.setVideoController(mDouYinController);
        mIvPraise = (ImageView) view.findViewById(R.id.iv_praise);
        mTvPraise = (TextView) view.findViewById(R.id.tv_praise);
        mIvComment = (ImageView) view.findViewById(R.id.iv_comment);
        mTvComment = (TextView) view.findViewById(R.id.tv_comment);
        mIvShareArrow = (ImageView) view.findViewById(R.id.iv_share_arrow);

        LogUtil.i(TAG, "currentVideoPlayer == null -->" + Boolean.toString(VideoViewManager.instance().getCurrentVideoPlayer() == null));
        // Registers this player as the global current one only when the manager reports none; an
        // existing registration is left in place.
        if (VideoViewManager.instance().getCurrentVideoPlayer() == null)
            VideoViewManager.instance().setCurrentVideoPlayer(mVideoView);
        // The dialog is shown only when playback over mobile data is allowed or the device is
        // on Wi-Fi.
        if (PlayerConstants.IS_PLAY_ON_MOBILE_NETWORK || NetworkUtil.getNetworkType(this) == NetworkUtil.NETWORK_WIFI) {
            showVideoDialog();
        }

        // Prepared, info, error and completion events each hide the loading dialog, so whichever
        // arrives first ends the wait.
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

        // Each handler captures this page's position, so a later tap acts on the item bound here.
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
        // One prefetch runs at a time: mCanDownloadVideo starts true, downloadNextVideo sets it
        // false, and the task sets it back when it ends.
        if (mCanDownloadVideo && IjkVideoView.STATE_PLAYING == mVideoView.getCurrentPlayerState()) {
            int nextPosition = position + 1;
            downloadNextVideo(nextPosition);
        }
        mVideoView.start();
    }

    private void showShareDialog() {
        // The sheet is inflated once and reused; mShareListener reads mCurrentPosition at tap
        // time, so it shares the page selected when the button is pressed.
        if (bottomDialog == null) {
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_share, null);
            dialogView.findViewById(R.id.share_wechat).setOnClickListener(mShareListener);
            dialogView.findViewById(R.id.share_wechatfriend).setOnClickListener(mShareListener);
            dialogView.findViewById(R.id.share_collection).setOnClickListener(mShareListener);
            dialogView.findViewById(R.id.share_other).setOnClickListener(mShareListener);
            bottomDialog = new BottomSheetDialog(this);
            bottomDialog.setContentView(dialogView);
        }
        bottomDialog.show();
    }

    private void downloadNextVideo(int nextPosition) {
        // the last video has no next one to prefetch, and an item without a video has nothing to
        // prefetch
        if (nextPosition >= mShortVideoList.size() || mShortVideoList.get(nextPosition).getShort_video() == null) {
            return;
        }
        MyLoveBean.VideoLikeListBean shortVideo = mShortVideoList.get(nextPosition);
        // The URL is the media host followed by the stored path with each underscore turned into a
        // slash, e.g. a path a_b.mp4 becomes host plus a/b.mp4.
        String videoUrl = IParams.URL.HOST_IMAGE_URL + shortVideo.getShort_video().replace("_", "/");
        File cacheDirectory = StorageUtil.getIndividualCacheDirectory(this);//SD卡内存储的目录
        Md5FileNameGenerator md5FileNameGenerator = new Md5FileNameGenerator();
        // The file name comes from the video cache library's MD5 file name generator applied to
        // the full URL, inside the player's individual cache directory, so the prefetched file
        // gets the name that generator gives that URL.
        String name = md5FileNameGenerator.generate(videoUrl);
        File file = new File(cacheDirectory, name);
        // A missing file or one of zero length is downloaded; a file with any content is taken as
        // already cached and skipped.
        if ((file.exists() && file.length() <= 0) || !file.exists()) {
            mCanDownloadVideo = false;
            //如果降视频已存在SD卡中将不再重新下载
            mDownloadVideoTask = new DownloadVideoTask(file.getAbsolutePath(), videoUrl);
            mDownloadVideoTask.execute();
        }
    }

    /**
     * Copies the video at mServerVideoUrl into mDestinationFilePath on a background thread,
     * ignoring the execute arguments. Nothing is copied unless external storage is mounted; any
     * exception deletes the partial file, and finally always sets mCanDownloadVideo back to true
     * so a later playVideo can prefetch again.
     */
    class DownloadVideoTask
            extends AsyncTask<String, Void, Boolean> {

        private String mDestinationFilePath;
        private String mServerVideoUrl;

        public DownloadVideoTask(String destinationFilePath, String serverVideoUrl) {
            mDestinationFilePath = destinationFilePath;
            mServerVideoUrl = serverVideoUrl;
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            boolean downloaded = false;
            HttpURLConnection conn = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    String sdcardPath = Environment.getExternalStorageDirectory() + "/";
                    String downloadPath = sdcardPath + "download";
                    URL url = new URL(mServerVideoUrl);
                    conn = (HttpURLConnection) url.openConnection();
                    //获取到文件的大小
                    conn.connect();
                    conn.getContentLength();
                    is = conn.getInputStream();
                    File file = new File(downloadPath);
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    File videoFile = new File(mDestinationFilePath);
                    fos = new FileOutputStream(videoFile);
                    int readByte = 0;
                    byte[] buf = new byte[1024];
                    // read returns -1 at end of stream, which ends the loop; a return of 0 would
                    // also end it.
                    while ((readByte = is.read(buf)) > 0) {
                        fos.write(buf, 0, readByte);
                    }
                    fos.close();
                    is.close();
                    downloaded = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Removing the partial file makes it missing, so the check in downloadNextVideo
                // lets a later visit to the previous page prefetch it again.
                new File(mDestinationFilePath).delete();
            } finally {
                FileUtils.closeQuietly(fos, is);
                if (conn != null) conn.disconnect();
                mCanDownloadVideo = true;
            }
            return downloaded;
        }
    }

    /**
     * Stops the player inside the page being scrolled away and clears mVideoView, so
     * restartPlayVideo will not start it; a null view is ignored.
     */
    private void releaseVideo(View view) {
        if (view != null) {
            IjkVideoView videoView = (IjkVideoView) view.findViewById(R.id.video_view);
            videoView.stopPlayback();
            mVideoView = null;
        }
    }

    /**
     * Builds the share page URL from the video id and the cover image URL from the short image
     * path, each with underscores turned into slashes and prefixed with the media host, then
     * dismisses the sheet. Three buttons pass the title, URL and image to ThirdShareUtil with
     * their own index; the fourth only shows a toast.
     */
    private PerfectClickListener mShareListener = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            ThirdShareUtil shareUtil = ThirdShareUtil.getInstant(MyLovePlayActivity.this);
            MyLoveBean.VideoLikeListBean shortVideoBean = mShortVideoList.get(mCurrentPosition);
            String videoId = shortVideoBean.getVideo_id();
            String videoShareWebUrl = IParams.URL.HOST_IMAGE_URL + "/PCMange/PcAdmin/Mobile/videohtml.aspx?video_id=" + videoId.replace("_", "/");
            String image = IParams.URL.HOST_IMAGE_URL + shortVideoBean.getShort_image().replace("_", "/");
            switch (v.getId()) {
                case R.id.share_wechat://微信好友
                    if (bottomDialog != null) {
                        bottomDialog.dismiss();
                    }
                    shareUtil.share("web.url", shortVideoBean.getTitle(), shortVideoBean.getTitle(), videoShareWebUrl, image, 0);
                    break;
                case R.id.share_wechatfriend://微信朋友圈
                    if (bottomDialog != null) {
                        bottomDialog.dismiss();
                    }
                    shareUtil.share("web.url", shortVideoBean.getTitle(), shortVideoBean.getTitle(), videoShareWebUrl, image, 1);
                    break;
                case R.id.share_collection://分享收藏
                    if (bottomDialog != null) {
                        bottomDialog.dismiss();
                    }
                    shareUtil.share("web.url", shortVideoBean.getTitle(), shortVideoBean.getTitle(), videoShareWebUrl, image, 2);
                    break;
                case R.id.share_other://更多分享
                    if (bottomDialog != null) {
                        bottomDialog.dismiss();
                    }
                    ToastUtils.show(MyLovePlayActivity.this, "微信分享...");
                    break;
            }
        }
    };

    /**
     * Request code of the comment screen; onActivityResult matches it to update that video's
     * comment count.
     */
    private static final int REQUEST_CODE_COMMENT = 8;
    /**
     * Remembers the position for onActivityResult and opens the comment screen by an implicit
     * action, passing the video id.
     */
    private void commentOperate(int position) {
        mItemClickPosition = position;
        MyLoveBean.VideoLikeListBean shortVideo = mShortVideoList.get(position);
        startActivityForResult(new Intent("android.intent.action.comment_short_video").putExtra("VIDEO_ID", shortVideo.getVideo_id()), REQUEST_CODE_COMMENT);
    }

    /**
     * Sends a cancel when the item's is_like is "1" and a like for any other value. Only on
     * success does it flip is_like, move the like count by one (e.g. "12" becomes "13"), show the
     * count and selected state on the praise views, and play a one-second pulse; a failure shows
     * the server message in a dialog.
     */
    private void praiseOperate(final int position) {
        if (mCanClick) {
            mCanClick = false;
            final MyLoveBean.VideoLikeListBean shortVideo = mShortVideoList.get(position);
            String isLike = shortVideo.getIs_like();
            if ("1".equals(isLike)) {
                FoundManager.getInstance().shortVideoPraiseCancel(shortVideo.getVideo_id(), new FoundCallback<BaseEntity>() {
                    @Override
                    public void onResponseSuccess(BaseEntity baseEntity) {
                        mCanClick = true;
                        shortVideo.setIs_like("0");
                        int videoLikeCount = Integer.valueOf(shortVideo.getVideo_like_count());
                        --videoLikeCount;
                        shortVideo.setVideo_like_count(String.valueOf(videoLikeCount));
                        // mTvPraise is the view bound by the latest playVideo, so the count is
                        // written to the page current when the response arrives.
                        mTvPraise.setText(String.valueOf(videoLikeCount));
                        mIvPraise.setSelected(false);
                        AnimHelper.with(new PulseAnimator()).duration(1000).playOn(mIvPraise);
                    }

                    @Override
                    public void onResponseFailure(BaseEntity entity) {
                        mCanClick = true;
                        ExtAlertDialog.showDialog(MyLovePlayActivity.this, getString(R.string.tip), entity.getMessage());
                    }
                });
            } else {
                FoundManager.getInstance().shortVideoPraise(shortVideo.getVideo_id(), new FoundCallback<BaseEntity>() {
                    @Override
                    public void onResponseSuccess(BaseEntity baseEntity) {
                        mCanClick = true;
                        shortVideo.setIs_like("1");
                        int videoLikeCount = Integer.valueOf(shortVideo.getVideo_like_count());
                        ++videoLikeCount;
                        shortVideo.setVideo_like_count(String.valueOf(videoLikeCount));
                        mTvPraise.setText(String.valueOf(videoLikeCount));
                        mIvPraise.setSelected(true);
                        AnimHelper.with(new PulseAnimator()).duration(1000).playOn(mIvPraise);
                    }

                    @Override
                    public void onResponseFailure(BaseEntity entity) {
                        mCanClick = true;
                        ExtAlertDialog.showDialog(MyLovePlayActivity.this, getString(R.string.tip), entity.getMessage());
                    }
                });
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.i(TAG, "onPause->");
        // Releasing the global player stops playback while paused; onResume registers and starts
        // mVideoView again through restartPlayVideo.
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
        LogUtil.i(TAG, "onDestroyView->");
        super.onDestroy();
        mPageIndex = 1;
        mFirstPageTime = null;
        VideoViewManager.instance().releaseVideoPlayer();
        mVideoView = null;
        // A prefetch still running is cancelled with interruption allowed; a task that has not
        // started or has finished is left alone.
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
        // Only RESULT_OK results change data; whatever the result, restartPlayVideo runs
        // afterwards, which also sets mCanPlay to true.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_COMMENT:
                    // The returned count is added to the stored one, e.g. stored "4" plus
                    // COMMENT_COUNT 2 gives "6", written to the item and to mTvComment; a missing
                    // extra adds 0.
                    int commentCount = data.getIntExtra("COMMENT_COUNT", 0);
                    MyLoveBean.VideoLikeListBean shortVideo = mShortVideoList.get(mItemClickPosition);
                    int videoCommentCount = Integer.valueOf(shortVideo.getVideo_comment_count());
                    videoCommentCount += commentCount;
                    shortVideo.setVideo_comment_count(String.valueOf(videoCommentCount));
                    mTvComment.setText(String.valueOf(videoCommentCount));
                    break;
                // Request code 12 reloads from page 1 the same way onRefresh does.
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
