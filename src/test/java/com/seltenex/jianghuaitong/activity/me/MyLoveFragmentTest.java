package com.seltenex.jianghuaitong.activity.me;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltenex.jianghuaitong.Backend;
import com.seltenex.jianghuaitong.Canned;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.Videos;
import com.seltenex.jianghuaitong.activity.found.UserShortVideoDetailActivity;
import com.seltenex.jianghuaitong.bean.MyLoveBean;
import com.seltenex.jianghuaitong.module.found.http.FoundCallback;
import com.seltenex.jianghuaitong.module.found.http.FoundManager;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyLoveFragmentTest {
    @Rule
    public Backend.Running backend = Backend.signedIn("13800000005", "111111");

    /** With no likes the no-data view shows; after a like, a refresh shows the grid again. */
    @Test
    public void noDataViewGivesWayToTheGridOnceThereAreLikes() throws Exception {
        UserShortVideoDetailActivity activity = Videos.userPage("1005");
        MyLoveFragment likes = (MyLoveFragment) activity.getSupportFragmentManager().getFragments().get(1);
        View grid = likes.getView().findViewById(R.id.rv_short_video_list);
        View noData = likes.getView().findViewById(R.id.ll_no_data);
        Backend.waitFor(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, grid.getVisibility());

        AtomicBoolean liked = new AtomicBoolean();
        FoundManager.getInstance().shortVideoPraise("v1", new FoundCallback<BaseEntity>() {
            @Override
            public void onResponseSuccess(BaseEntity entity) {
                liked.set(true);
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
            }
        });
        Backend.waitFor(liked::get);
        likes.onRefresh();   // the pull-to-refresh listener
        Backend.waitFor(() -> grid.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, noData.getVisibility());
        assertEquals("3", ((android.widget.TextView) grid.findViewById(R.id.tv_praise)).getText().toString());   // v1: 1002, 1003 and now 1005
    }

    /** The player as the grid opens it, with the likes of the JSON list. */
    private static MyLovePlayActivity player(String likes) {
        ArrayList<MyLoveBean.VideoLikeListBean> handed = new Gson().fromJson(likes, new TypeToken<ArrayList<MyLoveBean.VideoLikeListBean>>() {}.getType());
        return Robolectric.buildActivity(MyLovePlayActivity.class, new Intent().putParcelableArrayListExtra("SHORT_VIDEO_LIST", handed)).setup().get();
    }

    /** Refreshes through the pull-to-refresh listener and waits for the answer. */
    private static void refresh(SwipeRefreshLayout.OnRefreshListener screen) throws InterruptedException {
        screen.onRefresh();
        Backend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Answers without a like list, or without data: the grid shows its no-data view, the player no pages. */
    @Test
    public void answersWithoutLikesShowNone() throws Exception {
        MyLoveFragment likes = (MyLoveFragment) Videos.userPage("1001").getSupportFragmentManager().getFragments().get(1);
        View noData = likes.getView().findViewById(R.id.ll_no_data);
        Backend.waitFor(() -> noData.getVisibility() == View.GONE);
        RecyclerView pages = player(Canned.videos("a")).findViewById(R.id.rv_short_video_list);
        try (Canned canned = Canned.instead(backend, "")) {
            for (String answer : new String[]{"{\"code\":0,\"data\":[{}]}", "{\"code\":0,\"data\":[]}", "{\"code\":0}"}) {
                canned.body = answer;
                refresh(likes);
                refresh((MyLovePlayActivity) pages.getContext());
                assertEquals(View.VISIBLE, noData.getVisibility());
                assertEquals(0, pages.getAdapter().getItemCount());
            }
        }
    }

    /** Likes without a video: the first page binds and shares; its avatar, hidden with no title, shows when the row is bound to a titled one. */
    @Test
    public void likesWithoutVideoBindAndShare() throws Exception {
        RecyclerView pages = player("[{\"video_id\":\"v0\",\"short_image\":\"_a.png\"},{\"video_id\":\"v1\",\"short_image\":\"_a.png\",\"title\":\"有标题\"}]")
                .findViewById(R.id.rv_short_video_list);
        Backend.waitFor(() -> pages.getChildCount() > 0);
        pages.getChildAt(0).findViewById(R.id.iv_share_arrow).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_wechat).performClick();
        assertTrue(ShareSDK.getPlatform(Wechat.NAME).getLastShareParams().getUrl().endsWith("video_id=v0"));
        MyLoveVideoAcdapter.ViewHolder row = (MyLoveVideoAcdapter.ViewHolder) pages.getChildViewHolder(pages.getChildAt(0));
        assertEquals(View.GONE, row.ivAvatar.getVisibility());
        ((MyLoveVideoAcdapter) pages.getAdapter()).onBindViewHolder(row, 1);   // as the pager reuses the row
        assertEquals(View.VISIBLE, row.ivAvatar.getVisibility());
    }

    /** An answer of likes: one video for each character of ids. */
    private static String likesOf(String ids) {
        return "{\"code\":0,\"data\":[{\"videoLikeList\":" + Canned.videos(ids) + "}]}";
    }

    /** The grid's rows once the answer to the count-th request has been shown. */
    private static int rows(RecyclerView grid, Canned canned, int count) throws InterruptedException {
        canned.answered(count);
        return ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData().size();
    }
    /** After page 2, coming back to the screen or to the tab reloads page 1 without doubled rows; hiding the tab asks for nothing. */
    @Test
    public void comingBackReloadsFromPage1AndHidingAsksNothing() throws Exception {
        try (Canned canned = Canned.instead(backend, likesOf("0123456789"))) {
            MyLoveFragment likes = MyLoveFragment.getInstance("1005");
            ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
            host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, likes).commitNow();   // as a tab host adds it
            RecyclerView grid = likes.getView().findViewById(R.id.rv_short_video_list);
            assertEquals(10, rows(grid, canned, 1));
            canned.body = likesOf("ABCDE");
            grid.scrollToPosition(10);   // the load-more footer asks for page 2
            assertEquals(15, rows(grid, canned, 2));
            canned.body = likesOf("01234");
            host.pause().resume();
            assertEquals(5, rows(grid, canned, 3));
            host.get().getSupportFragmentManager().beginTransaction().hide(likes).commitNow();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(3, canned.requests.size());
            host.get().getSupportFragmentManager().beginTransaction().show(likes).commitNow();
            assertEquals(5, rows(grid, canned, 4));
        }
    }

    /** In the player, the next page extends the handed list, a failed later page is asked for again, and after a refresh the next page extends the fresh list. */
    @Test
    public void playerAsksAgainForAFailedPageAndExtendsARefreshedList() throws Exception {
        try (Canned canned = Canned.instead(backend, likesOf("XY"))) {
            MyLovePlayActivity player = player(Canned.videos("ab"));
            RecyclerView pages = player.findViewById(R.id.rv_short_video_list);
            Videos.scrollTo(pages, 1);   // the end of the handed list asks for page 2, which extends it
            canned.answered(1);
            assertEquals(4, pages.getAdapter().getItemCount());
            refresh(player);
            canned.body = "";   // an answer the app cannot read
            Videos.scrollTo(pages, 1);   // the end asks for page 2
            canned.answered(3);
            canned.body = likesOf("XY");
            Videos.scrollTo(pages, 0);
            Videos.scrollTo(pages, 1);
            canned.answered(4);
            assertTrue(canned.requests.get(3).contains("PageIndex=2&"));
            assertEquals(4, pages.getAdapter().getItemCount());
        }
    }
}
