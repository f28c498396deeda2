/*
 * Called when the first page is laid out, when a page is released, and when a page is selected.
 */
package com.seltenex.jianghuaitong.interfaces;

import android.view.View;

/**
 * Page events of a ViewPagerLayoutManager.
 */
public interface OnViewPagerListener {

    void onInitComplete(View view);

    void onPageRelease(boolean isNext, int position, View view);

    void onPageSelected(int position, boolean isBottom, View view);
}
