/*
 * Tests the Found tab of the home screen, looked up by fragment tag "2". Its tab strip ends up
 * with two fixed tabs followed by categories from the backend, and each tab has a page in the
 * pager adapter. The first test leaves and re-enters the tab so the tabs load a second time. The
 * second recreates the activity while the first load is still pending. Both wait for a tab count
 * of 5 because the categories arrive asynchronously.
 */
package com.seltenex.jianghuaitong.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.androidkun.xtablayout.XTabLayout;
import com.seltenex.jianghuaitong.Backend;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.Videos;
import com.seltenex.jianghuaitong.activity.HomeTabActivity;
import com.seltenex.jianghuaitong.adapter.CommonFragmentPagerAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FoundFragmentTest {
    /**
     * Each test runs against the backend with this account signed in.
     */
    @Rule
    public Backend.Running backend = Backend.signedIn("13800000001", "123456");

    /** The Found tab shows the two fixed tabs and the stand-in's categories, each with its page, also when shown again. */
    @Test
    public void foundTabShowsFixedAndServerTabsEachWithItsPage() throws Exception {
        HomeTabActivity home = Videos.foundTab();
        ViewGroup homeBar = home.findViewById(R.id.home_bottom_bar);
        // Tag "2" is the fragment the second home-bar button shows, the same button clicked below.
        FoundFragment found = (FoundFragment) home.getSupportFragmentManager().findFragmentByTag("2");
        XTabLayout tabs = found.getView().findViewById(R.id.tabs);
        ViewPager pager = found.getView().findViewById(R.id.view_pager);
        Backend.waitFor(() -> tabs.getTabCount() == 5);
        // leave the tab through Found's own bar and come back through the home bar: the tabs load again
        ((ViewGroup) found.getView().findViewById(R.id.main_bottom_bar)).getChildAt(0).performClick();
        homeBar.getChildAt(1).performClick();
        // Waiting until the fragment's request dialog has closed means the second load of the tabs
        // has finished.
        Backend.waitFor(() -> !found.mRequestDialog.isShowing());

        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }
        // 推荐 and 直播 come first, then the three categories.
        assertEquals(Arrays.asList("推荐", "直播", "搞笑", "职场", "美食"), titles);
        CommonFragmentPagerAdapter adapter = (CommonFragmentPagerAdapter) pager.getAdapter();
        assertEquals(5, adapter.getCount());
        assertTrue(adapter.getItem(0) instanceof RecommendFragment);
        // The first page must be attached to Found's child fragment manager, so it is hosted and
        // not just created.
        assertTrue(found.getChildFragmentManager().getFragments().contains(adapter.getItem(0)));
        assertTrue(adapter.getItem(1) instanceof LiveFragment);
        // Each category page carries its id in the "category" argument; the tab at index 3, 职场,
        // has "2".
        assertEquals("2", adapter.getItem(3).getArguments().getString("category"));
    }

    /** Recreated (a rotation) while its tabs are on their way, the Found tab shows them. */
    @Test
    public void recreatedWhileTheTabsLoadShowsThem() throws Exception {
        // Builds the home activity from its action and opens the Found tab through the second
        // home-bar button, without waiting for the tabs.
        ActivityController<HomeTabActivity> home = Robolectric.buildActivity(HomeTabActivity.class,
                new Intent("android.intent.action.xiangyu_home")).setup();
        ((ViewGroup) home.get().findViewById(R.id.home_bottom_bar)).getChildAt(1).performClick();
        // recreate() replaces the activity and its fragments, so the tabs are looked up again on
        // the new Found fragment.
        home.recreate();
        XTabLayout tabs = home.get().getSupportFragmentManager().findFragmentByTag("2").getView().findViewById(R.id.tabs);
        Backend.waitFor(() -> tabs.getTabCount() == 5);
    }
}
