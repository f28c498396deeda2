/*
 * Tests one category page of the Found tab. Its grid lists that category's videos from the
 * backend, and a tap starts the list player with the category and the videos handed over. A failed
 * next page leaves the footer's retry text. The waits are on adapter data and view holders because
 * both load and bind asynchronously.
 */
package com.seltenex.jianghuaitong.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltenex.jianghuaitong.Backend;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.Videos;
import com.seltenex.jianghuaitong.activity.HomeTabActivity;
import com.seltenex.jianghuaitong.module.found.bean.ShortVideo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShortVideoCommonFragmentTest {
    @Rule
    public Backend.Running backend = Backend.signedIn("13800000001", "123456");

    /** A category tab shows its videos from the stand-in; a tap opens the list player at that video; a failed next page can be asked for again. */
    @Test
    public void categoryGridShowsItsVideosAndOpensThePlayerAtTheTappedOne() throws Exception {
        HomeTabActivity home = Videos.foundTab();
        View found = home.getSupportFragmentManager().findFragmentByTag("2").getView();
        ViewPager tabs = found.findViewById(R.id.view_pager);
        Backend.waitFor(() -> tabs.getAdapter() != null && tabs.getAdapter().getCount() == 5);
        // setCurrentItem without smooth scrolling selects the page at once.
        tabs.setCurrentItem(2, false);   // 搞笑, category 1
        // getItem(2) is the page fragment for that tab; its view holds the grid.
        ShortVideoCommonFragment page = (ShortVideoCommonFragment) ((android.support.v4.app.FragmentPagerAdapter) tabs.getAdapter()).getItem(2);
        RecyclerView grid = page.getView().findViewById(R.id.rv_short_video_list);
        // The category's first page has six videos.
        Backend.waitFor(() -> ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData().size() == 6);
        // Scrolling to position 4 and waiting for its holder makes sure the row exists before the
        // tap.
        grid.scrollToPosition(4);
        Backend.waitFor(() -> grid.findViewHolderForAdapterPosition(4) != null);

        grid.findViewHolderForAdapterPosition(4).itemView.performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals("android.intent.action.short_video_common_list", open.getAction());
        assertEquals("1", open.getStringExtra("Category"));
        List<ShortVideo> handed = open.getParcelableArrayListExtra("SHORT_VIDEO_LIST");
        // The intent carries a list of two videos starting with v5, along with category "1".
        assertEquals(2, handed.size());
        assertEquals("v5", handed.get(0).getVideo_id());

        // a next page that fails leaves the footer asking to be tapped for it again
        backend.server().stop();
        // Position 6 is the footer after the six rows; with the server stopped its load fails, and
        // its second child shows the retry text.
        grid.scrollToPosition(6);
        Backend.waitFor(() -> grid.findViewHolderForAdapterPosition(6) != null && "加载失败，点击重试".equals(
                ((TextView) ((ViewGroup) grid.findViewHolderForAdapterPosition(6).itemView).getChildAt(1)).getText().toString()));
    }
}
