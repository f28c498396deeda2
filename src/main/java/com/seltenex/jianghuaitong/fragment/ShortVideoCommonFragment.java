/*
 * Shows one category of short videos as a two-column grid, loading the first page only once the
 * fragment is visible and its activity has been created. Page 1 replaces the list and toggles the
 * empty prompt. It is loaded on first show, on pull-to-refresh, or after the list screen returns
 * RESULT_OK. Later pages come from the adapter's load-more footer and are appended. mPageIndex and
 * mFirstPageTime are shared paging state sent with every request; responses update them, and a
 * failed later page rolls the index back. Tapping an item opens another screen with the items from
 * that position onward plus the paging state.
 */
package com.seltenex.jianghuaitong.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltenex.jianghuaitong.IntentAction;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.adapter.ShortVideoCommonFragmentAdapter;
import com.seltenex.jianghuaitong.module.found.bean.ShortVideo;
import com.seltenex.jianghuaitong.module.found.http.FoundCallback;
import com.seltenex.jianghuaitong.module.found.http.FoundManager;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.utils.volley.ResultEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 短视频普通列表页面
 */

public class ShortVideoCommonFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = ShortVideoCommonFragment.class.getSimpleName();

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRvShortVideoList;
    private ShortVideoCommonFragmentAdapter mAdapter;
    private List<ShortVideo> mShortVideoList;

    /** 页码值 */
    private int mPageIndex = 1;

    /** 第一页最新的时间 */
    private String mFirstPageTime;

    /** 是否是无数据 */
    private boolean mIsNoneData;
    /**
     * Guards the lazy first load so it starts only once per view. It is set when that load starts
     * and cleared in onDestroyView, so a recreated view loads again.
     */
    private boolean mGetServerData;
    /**
     * Together with mIsVisibleToUser, decides which callback starts the first load:
     * setUserVisibleHint or onActivityCreated, whichever runs last and finds both flags true.
     */
    private boolean mIsActivityCreated;
    private boolean mIsVisibleToUser;

    /** 短视频分类 */
    private String mCategory;

    private FrameLayout mFlAdd;

    private LinearLayout mLlNoData;

    /** Item点击位置 */
    private int mItemClickPosition;

    /**
     * The category travels in the arguments Bundle, which Android restores when it recreates the
     * fragment; initData reads it back under the same "category" key.
     */
    public static ShortVideoCommonFragment init(String category) {
        Bundle bundle = new Bundle();
        bundle.putString("category", category);

        ShortVideoCommonFragment fragment = new ShortVideoCommonFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected int addLayoutResID() {
        return R.layout.fragment_short_video_common;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Order matters: initData needs the views found by initView, and initListener needs the
        // adapter created in initData.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.swipeRefreshLayout);
        mRvShortVideoList = (RecyclerView) mView.findViewById(R.id.rv_short_video_list);
        mFlAdd = (FrameLayout) mView.findViewById(R.id.fl_add);
        mLlNoData = (LinearLayout) mView.findViewById(R.id.ll_no_data);
    }

    private void initData() {
        mCategory = getArguments().getString("category");
        mShortVideoList = new ArrayList<>();
        mAdapter = new ShortVideoCommonFragmentAdapter(mShortVideoList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);

        // 头部、底部和加载更多视图占满一行
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With a span count of 2, a normal video cell returns 1, so two sit side by side.
                // Header, footer and loading views return 2, so they fill the whole row.
                int itemViewType = mAdapter.getItemViewType(position);
                return (itemViewType == BaseQuickAdapter.HEADER_VIEW
                        || itemViewType == BaseQuickAdapter.FOOTER_VIEW
                        || itemViewType == BaseQuickAdapter.LOADING_VIEW) ?
                        2 : 1;
            }
        });

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mAdapter.bindToRecyclerView(mRvShortVideoList);
        mAdapter.disableLoadMoreIfNotFullPage();
        mRvShortVideoList.setLayoutManager(gridLayoutManager);
    }

    private void initListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // mIsNoneData reflects the last response. When it is set, no request is made and
                // the footer is ended instead. The flag passed is true when fewer than 10 items
                // are held, e.g. 6 items gives true and 12 gives false.
                if (!mIsNoneData) {
                    //先判断是否还有数据,避免出现重复请求数据
                    mPageIndex++;
                    getServerData();
                } else {
                    mAdapter.loadMoreEnd(mShortVideoList.size() < 10);
                }
            }
        }, mRvShortVideoList);

        mFlAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent("android.intent.action.camera_portrait"));
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mItemClickPosition = position;
                Intent intent = new Intent("android.intent.action.short_video_common_list");

                ArrayList<ShortVideo> shortVideoArrayList = new ArrayList<>();
                // Copies from the tapped position to the end, e.g. tapping position 3 of 10 items
                // sends items 3 to 9. The page index, first-page time and category let the next
                // screen keep paging the same query.
                for (int i = position; i < mShortVideoList.size(); i++) {
                    ShortVideo shortVideo = mShortVideoList.get(i);
                    shortVideoArrayList.add(shortVideo);
                }
                intent.putParcelableArrayListExtra("SHORT_VIDEO_LIST", shortVideoArrayList);
                intent.putExtra("PAGE_INDEX", mPageIndex);
                intent.putExtra("FIRST_PAGE_TIME", mFirstPageTime);
                intent.putExtra("Category", mCategory);
                // The request code must match the check in onActivityResult.
                startActivityForResult(intent, IntentAction.CODE.SHORT_VIDEO_COMMON_LIST);
            }
        });
    }

    private void getServerData() {
        FoundManager.getInstance().getShortVideoList(mPageIndex, mFirstPageTime, mCategory,
                new FoundCallback<ResultEntity<List<ShortVideo>>>() {
                    @Override
                    public void onResponseSuccess(ResultEntity<List<ShortVideo>> result) {
                        dismissDialog();
                        // Overwritten by every response and sent with the next request, so later
                        // pages are fetched against the time the server reports.
                        mFirstPageTime = result.getFirstPageTime();
                        List<ShortVideo> shortVideoList = result.getData();
                        // An empty or null page counts as no more data; this drives both the
                        // footer state below and the load-more listener.
                        mIsNoneData = shortVideoList == null || shortVideoList.size() == 0;

                        // The first page replaces the list reference with the response list. The
                        // adapter receives it through setNewData only when it is non-empty;
                        // otherwise the empty prompt is shown.
                        if (mPageIndex == 1) {
                            // Stops the pull-to-refresh spinner and re-enables load-more, which
                            // may have been ended by an earlier empty page.
                            mSwipeRefreshLayout.setRefreshing(false);
                            mAdapter.setEnableLoadMore(true);

                            mShortVideoList = shortVideoList;
                            if (mShortVideoList != null && mShortVideoList.size() > 0) {
                                displayNoDataPrompt(mShortVideoList);
                                mRvShortVideoList.smoothScrollToPosition(0);

                                mAdapter.setNewData(mShortVideoList);
                            } else {
                                displayNoDataPrompt(null);
                            }
                        } else {
                            // Appends into the list object the adapter already holds from
                            // setNewData, so notifyDataSetChanged is enough to show the new rows.
                            if (shortVideoList != null && shortVideoList.size() > 0) {
                                mShortVideoList.addAll(shortVideoList);
                                mAdapter.notifyDataSetChanged();
                            }
                            // An empty page ends the footer; otherwise the footer goes back to
                            // waiting for the next scroll to the bottom.
                            if (mIsNoneData) {
                                mAdapter.loadMoreEnd();
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                        }
                    }

                    @Override
                    public void onResponseFailure(BaseEntity baseEntity) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        dismissDialog();
                        // On failure the first page updates the empty prompt, using the list
                        // currently held; a later page puts the index back and lets the footer ask
                        // again.
                        if (mPageIndex == 1) {
                            displayNoDataPrompt(mShortVideoList);
                        } else {
                            mPageIndex--;
                            mAdapter.loadMoreFail();
                        }
                    }
                });
    }

    @Override
    public void onAutoRefresh(boolean isHasFocus) {

    }

    @Override
    public void onRefresh() {
        // Resets to page 1 and clears the first-page time, so the request is sent without a time
        // and the response sets a new one.
        mPageIndex = 1;
        mFirstPageTime = null;
        getServerData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;
        // Loads only the first time the fragment becomes visible after its activity is created;
        // later visibility changes do nothing while mGetServerData stays set.
        if (mIsVisibleToUser && !mGetServerData && mIsActivityCreated) {
            mGetServerData = true;
            getServerData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that when the view is created again, the next visible, activity-created state
        // triggers a fresh first load.
        mGetServerData = false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mIsActivityCreated = true;
        if (mIsVisibleToUser && !mGetServerData) {
            mGetServerData = true;
            getServerData();
        }
    }

    /**
     * A null or empty list hides the grid and shows the no-data layout; any item flips it back.
     */
    private void displayNoDataPrompt(List<ShortVideo> shortVideoList) {
        if (shortVideoList == null || shortVideoList.size() <= 0) {
            mRvShortVideoList.setVisibility(View.GONE);
            mLlNoData.setVisibility(View.VISIBLE);
        } else {
            mRvShortVideoList.setVisibility(View.VISIBLE);
            mLlNoData.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from the list screen reloads from page 1, the same way as pull-to-refresh.
        if (requestCode == IntentAction.CODE.SHORT_VIDEO_COMMON_LIST && resultCode == Activity.RESULT_OK) {
            mPageIndex = 1;
            mFirstPageTime = null;
            getServerData();
        }
    }
}
