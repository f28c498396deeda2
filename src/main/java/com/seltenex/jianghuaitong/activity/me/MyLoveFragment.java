/*
 * Shows one user's liked videos as a two-column grid, loaded page by page through PersonalManager,
 * with pull-to-refresh and a load-more footer. initViews finds the views, builds the adapter over
 * mShortVideoList and then attaches listeners. onRefresh resets to page 1 and calls getServerData,
 * while the load-more listener raises mPageIndex before fetching. The response callback either
 * replaces the grid on page 1 or appends to mShortVideoList, and it sets mIsNoneData, which
 * decides whether the next load-more request goes out. Resuming or unhiding the fragment starts
 * over from page 1, and a tap opens MyLovePlayActivity with the videos from the tapped one onward.
 */
package com.seltenex.jianghuaitong.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.adapter.MyLoveVideoAdapter;
import com.seltenex.jianghuaitong.bean.MyLoveBean;
import com.seltenex.jianghuaitong.fragment.BaseFragment;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.found.http.FoundCallback;
import com.seltenex.jianghuaitong.module.me.http.PersonalManager;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.utils.volley.ResultEntity;

import java.util.ArrayList;
import java.util.List;

public class MyLoveFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRvShortVideoList;
    private LinearLayout mLlNoData;

    private MyLoveVideoAdapter mAdapter;
    /**
     * Starts as the empty list the adapter is built over. A page-1 response replaces this
     * reference with the received list and hands that same list to setNewData, so later pages can
     * add to it in place and need only notifyDataSetChanged.
     */
    private List<MyLoveBean.VideoLikeListBean> mShortVideoList;
    /**
     * One-based page sent with the next request. Load-more raises it before fetching, a failed
     * later page lowers it again, and onRefresh sets it back to 1.
     */
    private int mPageIndex = 1;
    /**
     * Taken from each successful response and cleared by onRefresh; here it is only passed on to
     * the play activity.
     */
    private String mFirstPageTime;
    /**
     * Set by every successful response. While true, load-more sends no request and ends the footer
     * instead.
     */
    private boolean mIsNoneData;
    private int mItemClickPosition;

    private String mQueryUserId;
    private boolean mGetServerData;
    private boolean mIsActivityCreated;
    private boolean mIsVisibleToUser;

    /**
     * Stores the id under "userId"; initData reads it back, and a null or empty id falls back to
     * the id IHttpPost returns.
     */
    public static MyLoveFragment getInstance(String userId) {
        MyLoveFragment myLoveFragment=new MyLoveFragment();
        Bundle bundle=new Bundle();
        bundle.putString("userId",userId);
        myLoveFragment.setArguments(bundle);
        return myLoveFragment;
    }

    @Override
    protected int addLayoutResID() {
        return R.layout.my_project_fragmnet;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The order matters: initData binds the adapter to the RecyclerView that initView found,
        // and initListener uses that adapter and those views.
        initView();
        initData();
        initListener();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the tab again reloads it from page 1; hiding it asks for nothing.
        if (!hidden) {
            onRefresh();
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

    private void initData() {
        mShortVideoList = new ArrayList<>();
        mAdapter = new MyLoveVideoAdapter(mShortVideoList);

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

        Log.i("appdebug","-===================》》我喜欢的视频保存的Userid是: " + mQueryUserId);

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
        // The no-argument disableLoadMoreIfNotFullPage works on the bound RecyclerView, so binding
        // comes first.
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
                    // rows it passes false and the footer shows its end state.
                    mAdapter.loadMoreEnd(mShortVideoList.size()<10);
                }
            }
        }, mRvShortVideoList);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mItemClickPosition = position;
                Intent intent = new Intent(getContext(), MyLovePlayActivity.class);
                // The play activity gets only the videos from the tapped one to the end. Example:
                // with 15 rows, a tap on position 4 sends rows 4 to 14, which is 11 videos, with
                // the tapped video first.
                ArrayList<MyLoveBean.VideoLikeListBean> shortVideoArrayList = new ArrayList<>();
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
        showLoading(R.string.loading_data);

        PersonalManager.getInstance().getVideoLikeListByUserId(mPageIndex, mQueryUserId, new FoundCallback<ResultEntity<List<MyLoveBean>>>() {
            @Override
            public void onResponseSuccess(ResultEntity<List<MyLoveBean>> result) {
                dismissDialog();

                mFirstPageTime=result.getFirstPageTime();
                // The videos are read from the first data element; null or empty data gives null
                // here.
                List<MyLoveBean.VideoLikeListBean> shortVideoList = result.getData() == null || result.getData().isEmpty() ? null : result.getData().get(0).getVideoLikeList();
                // Fewer than 10 items, or none, means no further page will be requested.
                mIsNoneData = shortVideoList == null || shortVideoList.size()<10;

                // Page 1 stops the refresh spinner, re-enables load-more and replaces the grid. A
                // null or empty page shows the no-data view and leaves the adapter's old rows
                // behind it.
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
                    // Later pages add to the list the adapter already holds and then close the
                    // footer: loadMoreEnd when this page was short or empty, or loadMoreComplete
                    // so the next scroll to the bottom asks again.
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
                // On a page-1 failure the grid stays as it was if rows are already loaded;
                // otherwise the no-data view shows.
                mSwipeRefreshLayout.setRefreshing(false);
                dismissDialog();
                displayNoDataPrompt(mShortVideoList);
                // A failed later page puts its index back and lets the footer ask for it again.
                if (mPageIndex > 1) {
                    mPageIndex--;
                    mAdapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * Null and empty lists both count as no data. The grid and the empty view are never visible
     * together.
     */
    private void displayNoDataPrompt(List<MyLoveBean.VideoLikeListBean> shortVideoList) {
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
        // Swipe, resume and unhiding all come here. Clearing mFirstPageTime lets the next response
        // set it afresh.
        mPageIndex = 1;
        mFirstPageTime = null;
        getServerData();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 on every resume, so the page shown last is not appended again.
        onRefresh();
    }
}
