package com.seltenex.jianghuaitong.fragment;

import android.os.Bundle;

import com.seltenex.jianghuaitong.R;

/**
 * The "直播" tab of the Found page. No live stream is served, so the page shows that there is none.
 */
public class LiveFragment extends BaseFragment {

    @Override
    protected int addLayoutResID() {
        return R.layout.fragment_live;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
    }

    @Override
    public void onAutoRefresh(boolean isFocused) {
    }
}
