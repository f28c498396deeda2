package com.seltenex.jianghuaitong.activity.found;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltenex.jianghuaitong.Backend;
import com.seltenex.jianghuaitong.Canned;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.Videos;
import com.seltenex.jianghuaitong.activity.me.MyLovePlayActivity;
import com.seltenex.jianghuaitong.activity.me.MyProjectFagment;
import com.seltenex.jianghuaitong.activity.me.MyProjectVideoActivity;
import com.seltenex.jianghuaitong.module.found.bean.ShortVideo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserShortVideoDetailActivityTest {
    @Rule
    public Backend.Running backend = Backend.signedIn("13800000001", "123456");

    private static RecyclerView grid(UserShortVideoDetailActivity activity, int page) {
        List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
        return pages.get(page).getView().findViewById(R.id.rv_short_video_list);
    }

    /** A user's page: header, works and likes from the stand-in; a tap opens each player, which plays that video. */
    @Test
    public void userPageShowsWorksAndLikesAndOpensTheirPlayers() throws Exception {
        UserShortVideoDetailActivity activity = Videos.userPage("1001");
        Backend.waitFor(() -> "张伟".equals(((TextView) activity.findViewById(R.id.tv_user_name)).getText().toString()));
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals("作品", pager.getAdapter().getPageTitle(0));
        Backend.waitFor(() -> grid(activity, 0).getAdapter().getItemCount() >= 4 && grid(activity, 1).getAdapter().getItemCount() >= 3);

        grid(activity, 0).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent works = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyProjectVideoActivity.class.getName(), works.getComponent().getClassName());
        assertEquals(3, works.getParcelableArrayListExtra("SHORT_VIDEO_LIST").size());   // v9, v4, v1
        MyProjectVideoActivity worksPlayer = Robolectric.buildActivity(MyProjectVideoActivity.class, works).setup().get();
        RecyclerView worksPages = worksPlayer.findViewById(R.id.rv_short_video_list);
        Videos.playingPage(worksPages);

        grid(activity, 1).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent likes = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyLovePlayActivity.class.getName(), likes.getComponent().getClassName());
        MyLovePlayActivity likesPlayer = Robolectric.buildActivity(MyLovePlayActivity.class, likes).setup().get();
        RecyclerView likePages = likesPlayer.findViewById(R.id.rv_short_video_list);
        View page = Videos.playingPage(likePages);
        page.findViewById(R.id.iv_avatar).performClick();
        Intent author = shadowOf(likesPlayer).getNextStartedActivity();
        assertEquals("android.intent.action.user_short_video_detail", author.getAction());
        assertEquals("1004", author.getStringExtra("EXTRA_USER_ID"));   // v5, the newest like, is 1004's
    }

    /** An answer of works: one video for each character of ids. */
    private static String worksOf(String ids) {
        return "{\"code\":0,\"data\":[{\"videolist\":" + Canned.videos(ids) + "}]}";
    }

    /** Waits until the stand-in has had count requests and the grid holds rows rows. */
    private static void waitFor(RecyclerView grid, Canned canned, int count, int rows) throws InterruptedException {
        Backend.waitFor(() -> canned.requests.size() == count && ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData().size() == rows);
    }

    /** Works of 1001 as the shown page: page 1 is asked for once; a failed page 2 is offered again by the footer and asked for again; coming back reloads page 1 without doubled rows. */
    @Test
    public void worksAskAgainForAFailedPageAndReloadFromPage1() throws Exception {
        try (Canned canned = Canned.instead(backend, worksOf("0123456789"))) {
            MyProjectFagment works = MyProjectFagment.getInstance("1001");
            works.setUserVisibleHint(true);   // the shown page, as the user page's pager adds it: it asks for page 1 once
            ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
            host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, works).commitNow();
            RecyclerView grid = works.getView().findViewById(R.id.rv_short_video_list);
            waitFor(grid, canned, 1, 10);
            canned.body = "";   // an answer the app cannot read
            grid.scrollToPosition(10);   // the load-more footer asks for page 2
            Backend.waitFor(() -> grid.findViewHolderForAdapterPosition(10) != null && "加载失败，点击重试".equals(
                    ((TextView) ((ViewGroup) grid.findViewHolderForAdapterPosition(10).itemView).getChildAt(1)).getText().toString()));
            canned.body = worksOf("ABCDE");
            grid.findViewHolderForAdapterPosition(10).itemView.performClick();
            waitFor(grid, canned, 3, 15);
            assertTrue(canned.requests.get(2).contains("PageIndex=2&"));
            grid.scrollToPosition(0);
            canned.body = worksOf("0123456789");
            host.pause().resume();
            waitFor(grid, canned, 4, 10);
        }
    }

    /** The works player: after a refresh, a failed later page is asked for again and extends the fresh list; answers without data leave no pages. */
    @Test
    public void worksPlayerPagesAndTakesAnswersWithoutData() throws Exception {
        String page = "{\"code\":0,\"data\":" + Canned.videos("XY") + "}";
        try (Canned canned = Canned.instead(backend, page)) {
            ArrayList<ShortVideo> handed = new Gson().fromJson(Canned.videos("ab"), new TypeToken<ArrayList<ShortVideo>>() {}.getType());
            MyProjectVideoActivity player = Robolectric.buildActivity(MyProjectVideoActivity.class,
                    new Intent().putParcelableArrayListExtra("SHORT_VIDEO_LIST", handed)).setup().get();
            RecyclerView pages = player.findViewById(R.id.rv_short_video_list);
            Videos.scrollTo(pages, 1);   // the end of the handed list asks for page 2, which extends it
            canned.answered(1);
            assertEquals(4, pages.getAdapter().getItemCount());
            player.onRefresh();
            canned.answered(2);
            canned.body = "";   // an answer the app cannot read
            Videos.scrollTo(pages, 1);   // the end asks for page 2
            canned.answered(3);
            canned.body = page;
            Videos.scrollTo(pages, 0);
            Videos.scrollTo(pages, 1);
            canned.answered(4);
            assertTrue(canned.requests.get(3).contains("PageIndex=2&"));
            assertEquals(4, pages.getAdapter().getItemCount());
            canned.body = "{\"code\":0}";
            for (int i = 5; i <= 6; i++) {
                player.onRefresh();
                canned.answered(i);
            }
            assertEquals(0, pages.getAdapter().getItemCount());
        }
    }
}
