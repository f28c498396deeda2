package com.seltenex.jianghuaitong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.hyphenate.chat.EMClient;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.employment.SearchActivity;
import com.seltenex.jianghuaitong.fragment.BaseFragment;
import com.seltenex.jianghuaitong.fragment.EmploymentFragment;
import com.seltenex.jianghuaitong.fragment.FoundFragment;
import com.seltenex.jianghuaitong.view.MainBottomBar;

/**
 * The home screen: one page per bottom-bar tab, each kept once created and shown or hidden on a switch, and a search
 * field over the job list that opens the job search. The Found page draws its own bar over its videos, so this bar
 * and the search field hide while it shows.
 */
public class HomeTabActivity extends BaseAct implements MainBottomBar.OnBottomBarSelectChangedListener {

    private MainBottomBar mBottomBar;
    private View mSearch;
    private int mCurrentIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_tab);
        mBottomBar = (MainBottomBar) findViewById(R.id.home_bottom_bar);
        mBottomBar.setOnBottomBarSelectChangedListener(this);
        mSearch = findViewById(R.id.home_search);
        mSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeTabActivity.this, SearchActivity.class));
            }
        });
        performClick(MainBottomBar.INDEX_EMPLOYMENT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FoundFragment found = (FoundFragment) getPage(MainBottomBar.INDEX_FOUND);
        if (found != null) {
            found.setUnreadMsgCount(EMClient.getInstance().chatManager().getUnreadMessageCount());
        }
    }

    @Override
    public void onBottomBarSelectChanged(int index) {
        performClick(index);
    }

    /**
     * Shows the page of the tab with this index; the page left loses focus, a page shown again gains it (a new
     * page loads by itself).
     */
    public void performClick(int index) {
        if (index == mCurrentIndex) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        BaseFragment current = getPage(mCurrentIndex);
        if (current != null) {
            transaction.hide(current);
            current.onAutoRefresh(false);
            if (mCurrentIndex == MainBottomBar.INDEX_FOUND) {
                ((FoundFragment) current).stopVideo();
            }
        }
        BaseFragment page = getPage(index);
        boolean isNew = page == null;
        if (isNew) {
            page = index == MainBottomBar.INDEX_FOUND ? new FoundFragment() : new EmploymentFragment();
            transaction.add(R.id.home_container, page, String.valueOf(index));
        } else {
            transaction.show(page);
        }
        transaction.commitNow();
        mCurrentIndex = index;
        mBottomBar.setBarSelected(index);
        mBottomBar.setVisibility(index == MainBottomBar.INDEX_FOUND ? View.GONE : View.VISIBLE);
        mSearch.setVisibility(mBottomBar.getVisibility());
        if (!isNew) {
            page.onAutoRefresh(true);
        }
    }

    private BaseFragment getPage(int index) {
        return (BaseFragment) getSupportFragmentManager().findFragmentByTag(String.valueOf(index));
    }
}
