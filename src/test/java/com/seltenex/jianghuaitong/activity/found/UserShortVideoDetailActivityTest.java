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

    /** The works player as a tap on the grid's first row opens it. */
    private static MyProjectVideoActivity worksPlayer(UserShortVideoDetailActivity activity) throws InterruptedException {
        Backend.waitFor(() -> grid(activity, 0).getChildCount() > 0);
        grid(activity, 0).getChildAt(0).performClick();
        return Robolectric.buildActivity(MyProjectVideoActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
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

    /** In the works player, refreshes answered without data leave no pages. */
    @Test
    public void worksPlayerRefreshWithoutDataLeavesNoPages() throws Exception {
        MyProjectVideoActivity player = worksPlayer(Videos.userPage("1001"));
        try (Canned canned = Canned.instead(backend, "{\"code\":0}")) {
            for (int i = 1; i <= 2; i++) {
                player.onRefresh();
                canned.answered(i);
            }
        }
        assertEquals(0, ((RecyclerView) player.findViewById(R.id.rv_short_video_list)).getAdapter().getItemCount());
    }

    /** An answer of works: one video for each character of ids. */
    private static String worksOf(String ids) {
        return "{\"code\":0,\"data\":[{\"videolist\":" + Canned.videos(ids) + "}]}";
    }

    /** The works tab of user 1001 in a host of its own, its grid once it shows the first page's rows. */
    private static RecyclerView works(ActivityController<FragmentActivity> host, Canned canned) throws InterruptedException {
        MyProjectFagment works = MyProjectFagment.getInstance("1001");
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, works).commitNow();
        RecyclerView grid = works.getView().findViewById(R.id.rv_short_video_list);
        waitFor(grid, canned, 1, 10);
        return grid;
    }

    /** Waits until the stand-in has had count requests and the grid holds rows rows. */
    private static void waitFor(RecyclerView grid, Canned canned, int count, int rows) throws InterruptedException {
        Backend.waitFor(() -> canned.requests.size() == count && ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData().size() == rows);
    }

    /** After page 2 of works, coming back to the screen reloads page 1 without doubled rows. */
    @Test
    public void worksComingBackReloadsFromPage1() throws Exception {
        try (Canned canned = Canned.instead(backend, worksOf("0123456789"))) {
            ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
            RecyclerView grid = works(host, canned);
            canned.body = worksOf("ABCDE");
            grid.scrollToPosition(10);   // the load-more footer asks for page 2
            waitFor(grid, canned, 2, 15);
            grid.scrollToPosition(0);
            canned.body = worksOf("0123456789");
            host.pause().resume();
            waitFor(grid, canned, 3, 10);
        }
    }

    /** A failed page 2 of works: the footer offers a retry, and a tap on it asks for page 2 again. */
    @Test
    public void worksFailedPageIsAskedForAgain() throws Exception {
        try (Canned canned = Canned.instead(backend, worksOf("0123456789"))) {
            RecyclerView grid = works(Robolectric.buildActivity(FragmentActivity.class).setup(), canned);
            canned.body = "";   // an answer the app cannot read
            grid.scrollToPosition(10);
            Backend.waitFor(() -> grid.findViewHolderForAdapterPosition(10) != null && "加载失败，点击重试".equals(
                    ((TextView) ((ViewGroup) grid.findViewHolderForAdapterPosition(10).itemView).getChildAt(1)).getText().toString()));
            canned.body = worksOf("ABCDE");
            grid.findViewHolderForAdapterPosition(10).itemView.performClick();
            waitFor(grid, canned, 3, 15);
            assertTrue(canned.requests.get(2).contains("PageIndex=2&"));
        }
    }

    /** In the works player, a failed later page is asked for again, and after a refresh the next page extends the fresh list. */
    @Test
    public void worksPlayerAsksAgainForAFailedPageAndExtendsARefreshedList() throws Exception {
        String page = "{\"code\":0,\"data\":" + Canned.videos("XY") + "}";
        try (Canned canned = Canned.instead(backend, page)) {
            ArrayList<ShortVideo> handed = new Gson().fromJson(Canned.videos("ab"), new TypeToken<ArrayList<ShortVideo>>() {}.getType());
            MyProjectVideoActivity player = Robolectric.buildActivity(MyProjectVideoActivity.class,
                    new Intent().putParcelableArrayListExtra("SHORT_VIDEO_LIST", handed)).setup().get();
            RecyclerView pages = player.findViewById(R.id.rv_short_video_list);
            player.onRefresh();
            canned.answered(1);
            canned.body = "";   // an answer the app cannot read
            Videos.scrollTo(pages, 1);   // the end asks for page 2
            canned.answered(2);
            canned.body = page;
            Videos.scrollTo(pages, 0);
            Videos.scrollTo(pages, 1);
            canned.answered(3);
            assertTrue(canned.requests.get(2).contains("PageIndex=2&"));
            assertEquals(4, pages.getAdapter().getItemCount());
        }
    }
}
