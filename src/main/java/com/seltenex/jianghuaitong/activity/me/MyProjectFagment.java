/*
 * Shows one user's own short videos as a two-column grid, paged through FoundManager, with
 * pull-to-refresh and a load-more footer. The first fetch is lazy: onActivityCreated and
 * setUserVisibleHint each record their state, and whichever finds both the activity created and
 * the page visible calls getServerData, with mGetServerData keeping that to one call. After that,
 * onRefresh resets to page 1, load-more raises mPageIndex, and each response either replaces the
 * grid or appends to mShortVideoList. Each request sends the mFirstPageTime kept from the previous
 * response, which is null after a refresh. A tap opens MyProjectVideoActivity with the videos from
 * the tapped one onward.
 */
package com.seltenex.jianghuaitong.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.adapter.ShortVideoCommonFragmentAdapter;
import com.seltenex.jianghuaitong.fragment.BaseFragment;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.found.bean.ShortVideo;
import com.seltenex.jianghuaitong.module.found.bean.UserShortVideoDetail;
import com.seltenex.jianghuaitong.module.found.http.FoundCallback;
import com.seltenex.jianghuaitong.module.found.http.FoundManager;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.utils.volley.ResultEntity;

import java.util.ArrayList;
import java.util.List;

public class MyProjectFagment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{


    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRvShortVideoList;
    private LinearLayout mLlNoData;

    private ShortVideoCommonFragmentAdapter mAdapter;
    /**
     * Starts as the adapter's empty list. A page-1 response swaps in the received list, which
     * setNewData then shares with the adapter, so later pages are appended in place.
     */
    private List<ShortVideo> mShortVideoList;
    /**
     * One-based page for the next request. Load-more raises it before asking, and a failed later
     * page lowers it back.
     */
    private int mPageIndex = 1;
    /**
     * Sent with every request: null after onRefresh, otherwise the value the last successful
     * response returned.
     */
    private String mFirstPageTime;
    /**
     * True only when a page comes back null or empty. Example: a full page keeps load-more going,
     * and if the next request returns nothing, the footer ends.
     */
    private boolean mIsNoneData;
    private int mItemClickPosition;

    private String mQueryUserId;
    /**
     * Set once onActivityCreated, setUserVisibleHint or onResume has asked for a first fetch, so
     * the lazy paths do not start a second one.
     */
    private boolean mGetServerData;
    /**
     * The lazy first fetch needs both this and mIsVisibleToUser to be true. Each is set by its own
     * callback, in whichever order those callbacks arrive.
     */
    private boolean mIsActivityCreated;
    private boolean mIsVisibleToUser;

    public static MyProjectFagment getInstance(String userId) {
        MyProjectFagment myProjectFagment=new MyProjectFagment();
        Bundle bundle=new Bundle();
        bundle.putString("userId",userId);
        myProjectFagment.setArguments(bundle);
        return myProjectFagment;
    }


    @Override
    protected int addLayoutResID() {
        return  R.layout.my_project_fragmnet;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initView();
        initData();
        initListener();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mIsActivityCreated = true;
        // If the page was marked visible before the activity existed, the deferred first fetch
        // starts here.
        if (mIsVisibleToUser && !mGetServerData) {
            mGetServerData = true;
            getServerData();
        }
    }

    private void initView() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.swipeRefreshLayout);
        mRvShortVideoList = (RecyclerView) mView.findViewById(R.id.rv_short_video_list);
        mLlNoData = (LinearLayout) mView.findViewById(R.id.ll_no_data);
    }

    @Override
    public void onAutoRefresh(boolean isFocus) {

    }

    /**
     * This can arrive before the views exist, so it fetches only once mIsActivityCreated is true;
     * otherwise onActivityCreated starts the fetch later. Becoming invisible only records the
     * flag.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;
        if (mIsVisibleToUser && !mGetServerData && mIsActivityCreated) {
            mGetServerData = true;
            getServerData();
        }
    }


    private void initData() {
        mShortVideoList = new ArrayList<>();
        mAdapter = new ShortVideoCommonFragmentAdapter(mShortVideoList);

        // A null or empty userId argument, or no arguments at all, falls back to the id IHttpPost
        // returns.
        if (getArguments()!=null)
        {
            mQueryUserId=getArguments().getString("userId");
            if (mQueryUserId==null||mQueryUserId.isEmpty())
            {
                mQueryUserId= IHttpPost.getInstance().getUserID();
            }
        }else
        {
            mQueryUserId= IHttpPost.getInstance().getUserID();
        }

        Log.i("appdebug","-===================》》我的视频保存的Userid是: " + mQueryUserId);

        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int itemViewType = mAdapter.getItemViewType(position);
                // header, loading and footer views take the full row
                return itemViewType == BaseQuickAdapter.HEADER_VIEW ||
                        itemViewType == BaseQuickAdapter.FOOTER_VIEW ||
                        itemViewType == BaseQuickAdapter.LOADING_VIEW? 2 : 1;
            }
        });
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Binding comes before the no-argument disableLoadMoreIfNotFullPage, which works on the
        // bound RecyclerView.
        mAdapter.bindToRecyclerView(mRvShortVideoList);
        //只要不满一页就隐藏加载更多
        mAdapter.disableLoadMoreIfNotFullPage();
        mRvShortVideoList.setLayoutManager(manager);
    }


    private void initListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (!mIsNoneData) {
                    mPageIndex++;
                    getServerData();
                } else {
                    // Example: with 7 rows loaded, loadMoreEnd(true) hides the footer; with 23
                    // rows it passes false and shows the end state.
                    mAdapter.loadMoreEnd(mShortVideoList.size()<10);
                }
            }
        }, mRvShortVideoList);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mItemClickPosition = position;
                Intent intent = new Intent(getContext(), MyProjectVideoActivity.class);
                ArrayList<ShortVideo> shortVideoArrayList = new ArrayList<>();
                // Copies from the tapped position to the end. Example: with 12 rows, a tap on 3
                // sends rows 3 to 11, which is nine videos.
                for (int i = position; i < mShortVideoList.size(); i++) {
                    shortVideoArrayList.add(mShortVideoList.get(i));
                }
                intent.putParcelableArrayListExtra("SHORT_VIDEO_LIST", shortVideoArrayList);
                intent.putExtra("PAGE_INDEX", mPageIndex);
                intent.putExtra("FIRST_PAGE_TIME", mFirstPageTime);
                startActivityForResult(intent, 21);
            }
        });
    }

    private void getServerData() {

        // The callback runs later and reads mPageIndex as it is then to decide whether to replace
        // the grid or append to it.
        FoundManager.getInstance().getShortVideoListByUserId(mPageIndex, mFirstPageTime,mQueryUserId, new FoundCallback<ResultEntity<List<UserShortVideoDetail>>>() {
            @Override
            public void onResponseSuccess(ResultEntity<List<UserShortVideoDetail>> result) {
                dismissDialog();

                mFirstPageTime=result.getFirstPageTime();
                // The videos come from the first element of the response data.
                List<UserShortVideoDetail> userShortVideoDetailList = result.getData();
                UserShortVideoDetail userShortVideoDetail = userShortVideoDetailList.get(0);
                List<ShortVideo> shortVideoList = userShortVideoDetail.getVideolist();
                mIsNoneData = shortVideoList == null || shortVideoList.size()==0;

                // Page 1 stops the refresh spinner, re-enables load-more and replaces the grid; an
                // empty page shows the no-data view.
                if (mPageIndex == 1) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    mAdapter.setEnableLoadMore(true);
                    mShortVideoList = shortVideoList;
                    if (mShortVideoList!=null&&mShortVideoList.size()>0)
                    {
                        displayNoDataPrompt(mShortVideoList);
                        mRvShortVideoList.smoothScrollToPosition(0);
                        mAdapter.setNewData(mShortVideoList);
                    }else
                    {
                        displayNoDataPrompt(null);
                    }
                } else {
                    // Later pages append to the list the adapter already holds. The footer then
                    // ends if this page was empty, or completes so that scrolling down asks for
                    // the next page.
                    if (shortVideoList != null && shortVideoList.size() > 0) {
                        mShortVideoList.addAll(shortVideoList);
                        mAdapter.notifyDataSetChanged();
                    }

                    if (mIsNoneData)
                    {
                        mAdapter.loadMoreEnd();
                    }else
                    {
                        mAdapter.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                mSwipeRefreshLayout.setRefreshing(false);
                dismissDialog();
                // A failed later page keeps the loaded rows, puts its index back and lets the
                // footer ask for it again. Only a page-1 failure can switch to the no-data view.
                if (mPageIndex == 1) {
                    displayNoDataPrompt(mShortVideoList);
                } else {
                    mPageIndex--;
                    mAdapter.loadMoreFail();
                }
            }
        });
    }

    private void displayNoDataPrompt(List<ShortVideo> shortVideoList) {
        // Null and empty both count as no data and show the empty view in place of the grid.
        if (shortVideoList != null && shortVideoList.size() > 0) {
            mRvShortVideoList.setVisibility(View.VISIBLE);
            mLlNoData.setVisibility(View.GONE);
        } else {
            mRvShortVideoList.setVisibility(View.GONE);
            mLlNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh() {
        // Swipe and onResume come here. Clearing mFirstPageTime makes the page-1 request send
        // null.
        mPageIndex = 1;
        mFirstPageTime = null;
        getServerData();

    }



    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 on every resume, so the page shown last is not appended again. The
        // first resume of a page whose lazy first fetch is already on its way asks for nothing more,
        // or that answer could come back while page 2 is asked for and be appended to page 1.
        if (!mGetServerData || (mShortVideoList != null && mShortVideoList.size() > 0)) {
            // Marking the fetch as asked keeps a later visibility hint from starting a second
            // page-1 request.
            mGetServerData = true;
            onRefresh();
        }
    }
}
