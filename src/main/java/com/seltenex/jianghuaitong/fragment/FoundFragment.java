/*
 * Hosts a tabbed pager of video pages under a bottom navigation bar. Two fixed tabs are created
 * first and the server's tab list is appended after them. Each time that list is loaded,
 * initViewPager rebuilds the pages and a new pager adapter, reusing the page at index 0. The title
 * of the selected tab is remembered, so rebuilds and the bottom bar can find it again, and page 0
 * dims the top bar. Bottom-bar choices go to the hosting activity, and the video on page 0 is
 * paused or restarted; an unread badge follows a count set from outside.
 */
package com.seltenex.jianghuaitong.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.HomeTabActivity;
import com.seltenex.jianghuaitong.adapter.CommonFragmentPagerAdapter;
import com.seltenex.jianghuaitong.module.found.bean.Tab;
import com.seltenex.jianghuaitong.module.found.http.FoundCallback;
import com.seltenex.jianghuaitong.module.found.http.FoundManager;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.utils.volley.ResultEntity;
import com.seltenex.jianghuaitong.view.MainBottomBar;

import java.util.ArrayList;
import java.util.List;

public class FoundFragment extends BaseFragment implements MainBottomBar.OnBottomBarSelectChangedListener {

    private static final String TAG = FoundFragment.class.getSimpleName();

    private List<Fragment> mFragmentList;
    private XTabLayout mTabLayout;
    private ViewPager mViewPager;

    private LinearLayout mLLTopContainer;
    private MainBottomBar mBottomBar;

    private TextView mTvUnreadMsgNumber;  //消息条数
    private int mMessageCount;
    private List<String> mChannelNames;
    private String mCurrentViewPagerName;
    private List<Tab> mTabList;

    /**
     * Alpha of the top bar while page 0 is shown; every other page uses full alpha.
     */
    private float PLAY_VIDEO_ALPHA = 0.6f;

    public FoundFragment() {
        // Created here so stopVideo and the bottom-bar handler can check its size before the first
        // load.
        mFragmentList = new ArrayList<>();
    }

    @Override
    protected int addLayoutResID() {
        return R.layout.fragment_found;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mTabLayout = (XTabLayout) mView.findViewById(R.id.tabs);
        mViewPager = (ViewPager) mView.findViewById(R.id.view_pager);
        mLLTopContainer = (LinearLayout) mView.findViewById(R.id.ll_top_container);

        mBottomBar = (MainBottomBar) mView.findViewById(R.id.main_bottom_bar);

        mTvUnreadMsgNumber = (TextView) mView.findViewById(R.id.unread_msg_number);

        // initData must run before getServerData, because the response trims mTabList from index 2
        // and expects the two fixed tabs to be there.
        initData();
        initListener();
        getServerData();
    }

    @Override
    public void onAutoRefresh(boolean isFocused) {
        if (isFocused) {
            getServerData();
        }
    }

    /**
     * 请求服务器获取标题数据
     */
    private void getServerData() {

        mRequestDialog.show();
        FoundManager.getInstance().getTabList(new FoundCallback<ResultEntity<List<Tab>>>() {

            @Override
            public void onResponseSuccess(ResultEntity<List<Tab>> result) {
                dismissDialog();
                // A page that left its activity meanwhile (a rotation, say) has no pager to fill.
                if (!isAdded()) {
                    return;
                }

                List<Tab> tabList = result.getData();
                // A reload keeps only the two fixed tabs before adding the server's again.
                mTabList.subList(2, mTabList.size()).clear();
                if (tabList != null && tabList.size() > 0) {
                    mTabList.addAll(tabList);
                }

                // Rebuilds the pages even when the server sent no tabs, leaving only the two fixed
                // ones.
                initViewPager();
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                dismissDialog();
                //请求失败，初始化碎片
                if (isAdded()) {
                    // On failure, the pages are built from whatever mTabList holds, which is at
                    // least the two fixed tabs.
                    initViewPager();
                }
            }
        });
    }

    /**
     * 初始化控件和数据
     */
    private void initData() {
        mBottomBar.setBarSelected(MainBottomBar.INDEX_FOUND);
        mLLTopContainer.animate().alpha(PLAY_VIDEO_ALPHA).start();
        mTabList = new ArrayList<>();
        // initViewPager matches tabs by their cation id. These two ids choose the recommend and
        // live pages, and any other id gets a short-video page.
        mTabList.add(new Tab("recommend", "推荐"));
        mTabList.add(new Tab("live", "直播"));

        setUnreadMsgNumberText();
    }

    private void initViewPager() {

        List<String> channelNames = new ArrayList<>();
        // The pager keeps the pages it already made, so a reload keeps the recommend page it shows.
        List<Fragment> shown = new ArrayList<>(mFragmentList);
        mFragmentList.clear();

        for (Tab tab : mTabList) {
            channelNames.add(tab.getTitle());

            if ("recommend".equals(tab.getCation_id())) {
                mFragmentList.add(shown.isEmpty() ? new RecommendFragment() : shown.get(0));
            } else if ("live".equals(tab.getCation_id())) {
                mFragmentList.add(new LiveFragment());
            } else {
                mFragmentList.add(ShortVideoCommonFragment.init(tab.getCation_id()));
            }
        }
        setViewPager(channelNames);

        // setViewPager has already restored the remembered tab, but this moves to page 0 whenever
        // any tab exists.
        if (channelNames.size() > 0) {
            mViewPager.setCurrentItem(0);
        }
    }

    /**
     * 设置事件监听
     */
    private void initListener() {
        mBottomBar.setOnBottomBarSelectChangedListener(this);
    }

    /**
     * @param channelNames 标题
     * @Description 设置ViewPager
     */
    private void setViewPager(List<String> channelNames) {

        // A new adapter is made on each rebuild, on the child fragment manager because the pages
        // are nested in this fragment.
        CommonFragmentPagerAdapter adapter = new CommonFragmentPagerAdapter(getChildFragmentManager(), channelNames, mFragmentList);

        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);

        setPageChangeListener();

        // Must be set before the position lookup below, which reads mChannelNames.
        mChannelNames = channelNames;
        //获取当前viewPager显示位置
        int currentViewPagerPosition = getCurrentViewPagerPosition();

        mViewPager.setCurrentItem(currentViewPagerPosition, false);
    }

    /**
     * 获取当前的viewPager的Position
     *
     * @return 当前的viewPager位置
     */
    private int getCurrentViewPagerPosition() {

        // Returns the index of the tab whose title equals the last selected name. It returns 0
        // when no tab was selected or the title is gone, and with duplicate titles the last match
        // wins. A saved name matching the third title gives 2.
        int viewPagerPosition = 0;

        if (mCurrentViewPagerName != null) {

            for (int i = 0; i < mChannelNames.size(); i++) {
                String channelName = mChannelNames.get(i);
                if (mCurrentViewPagerName.equals(channelName)) {
                    viewPagerPosition = i;
                }
            }
        }
        return viewPagerPosition;
    }

    /**
     * 设置滑动监听
     */
    private void setPageChangeListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Stored by title, not index, so getCurrentViewPagerPosition can find the tab
                // after the list is rebuilt.
                mCurrentViewPagerName = mChannelNames.get(position);

                // Page 0 dims the top bar to 0.6 over 200 ms, and every other page brings it back
                // to full.
                if (position == 0) {
                    mLLTopContainer.animate().alpha(PLAY_VIDEO_ALPHA).setDuration(200).start();
                } else if (position == 1) {
                    mLLTopContainer.animate().alpha(1).setDuration(200).start();
                } else {
                    mLLTopContainer.animate().alpha(1).setDuration(200).start();
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    //结束视频播放
    public void stopVideo() {
        if (mViewPager.getCurrentItem() == 0 && mFragmentList.size() > 0) {
            // Only page 0 plays video here. The cast holds because initViewPager always puts the
            // recommend page at index 0, since the recommend tab stays first in mTabList.
            RecommendFragment fragment = (RecommendFragment) mFragmentList.get(0);
            fragment.stopVideo();
        }
    }

    @Override
    public void onBottomBarSelectChanged(int index) {
        // INDEX_FOUND is this screen. Any other index pauses the video on page 0, keeps this bar
        // showing 2, and lets the activity switch tabs.
        if (index != MainBottomBar.INDEX_FOUND) {
            if (getCurrentViewPagerPosition() == 0 && mFragmentList.size() > 0) {
                RecommendFragment fragment = (RecommendFragment) mFragmentList.get(0);
                fragment.pauseVideo(true);
            }
            mBottomBar.setBarSelected(MainBottomBar.INDEX_FOUND);
            HomeTabActivity activity = (HomeTabActivity) getActivity();
            activity.performClick(index);
        } else {
            // Choosing this screen again resumes the video when page 0 is the remembered tab.
            int currentViewPagerPosition = getCurrentViewPagerPosition();
            if (currentViewPagerPosition == 0 && mFragmentList.size() > 0) {
                RecommendFragment fragment = (RecommendFragment) mFragmentList.get(0);
                fragment.restartPlayVideo();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    //设置未读消息条数
    public void setUnreadMsgCount(int count) {
        // The count is kept even before the views exist, and initData later shows it through
        // setUnreadMsgNumberText.
        mMessageCount = count;
        if (mTvUnreadMsgNumber != null) {
            setUnreadMsgNumberText();
        }
    }

    private void setUnreadMsgNumberText() {
        if (mMessageCount > 0) {
            // Counts above 99 show as "99+"; zero or less hides the badge.
            mTvUnreadMsgNumber.setText(mMessageCount > 99 ? "99+" : mMessageCount + "");
            mTvUnreadMsgNumber.setVisibility(View.VISIBLE);
        } else {
            mTvUnreadMsgNumber.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
