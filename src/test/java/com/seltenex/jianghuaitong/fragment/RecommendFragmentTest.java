/*
 * Tests the recommend feed inside the Found tab. It covers the vertical video list, its like,
 * unlike, avatar, comment and share actions, and paging that recovers from a failed request. It
 * also covers a video prefetch cut off mid-download and a reload after the activity is recreated.
 * Helpers in Videos open the tab, find the playing page, scroll the list and tap likes. Failed
 * pages come from stopping the rule's server and then starting another one with Backend.start,
 * stopped in finally.
 */
package com.seltenex.jianghuaitong.fragment;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.seltenex.backend.BackendServer;
import com.seltenex.jianghuaitong.Backend;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.Videos;
import com.seltenex.jianghuaitong.activity.HomeTabActivity;
import com.seltenex.jianghuaitong.module.found.bean.ShortVideo;
import com.seltenex.jianghuaitong.utils.volley.HttpManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicBoolean;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecommendFragmentTest {
    @Rule
    public Backend.Running backend = Backend.signedIn("13800000001", "123456");

    /** The recommend feed plays the stand-in's videos; like, unlike, avatar, comment, share and paging on, also after a failed page. */
    @Test
    public void recommendFeedPlaysLikesOpensSharesAndPages() throws Exception {
        HomeTabActivity home = Videos.foundTab();
        View found = home.getSupportFragmentManager().findFragmentByTag("2").getView();
        // The pager adapter is set only once the tabs have arrived, so waiting for it means the
        // recommend page exists.
        Backend.waitFor(() -> ((ViewPager) found.findViewById(R.id.view_pager)).getAdapter() != null);
        RecyclerView pager = found.findViewById(R.id.rv_video_list);
        // playingPage gives the list item whose video is playing; the first page of the feed holds
        // ten videos.
        View page = Videos.playingPage(pager);
        assertEquals(10, pager.getAdapter().getItemCount());
        IjkVideoView video = page.findViewById(R.id.video_view);
        assertTrue(video.getUrl().endsWith("/video/v1.mp4"));
        ShortVideo first = Videos.fromStandIn("v14");   // the newest comes first
        TextView praise = page.findViewById(R.id.tv_praise);
        // The first video, v14, starts with one like.
        assertEquals("1", praise.getText().toString());

        // Two taps on the like button: the first likes v14 and is checked at 2, the second unlikes
        // it and is checked back at 1.
        Videos.like(page.findViewById(R.id.iv_praise), praise, "v14", 2);
        Videos.like(page.findViewById(R.id.iv_praise), praise, "v14", 1);

        page.findViewById(R.id.iv_avatar).performClick();
        // Each click's intent is removed with getNextStartedActivity, so the next click's check
        // starts clean.
        Intent user = shadowOf(home).getNextStartedActivity();
        assertEquals("android.intent.action.user_short_video_detail", user.getAction());
        assertEquals(first.getUser_id(), user.getStringExtra("EXTRA_USER_ID"));
        page.findViewById(R.id.iv_comment).performClick();
        Intent comment = shadowOf(home).getNextStartedActivity();
        assertEquals("android.intent.action.comment_short_video", comment.getAction());
        assertEquals("v14", comment.getStringExtra("VIDEO_ID"));

        page.findViewById(R.id.iv_share_arrow).performClick();
        // The share arrow opens a dialog; its WeChat entry shares through ShareSDK, whose last
        // share params are read back here.
        ShadowDialog.getLatestDialog().findViewById(R.id.share_wechat).performClick();
        Platform.ShareParams shared = ShareSDK.getPlatform(Wechat.NAME).getLastShareParams();
        assertEquals(first.getTitle(), shared.getTitle());
        // Only the suffix is checked because the link starts with the backend's base address; it
        // must name v14.
        assertTrue(shared.getUrl().endsWith("/PCMange/PcAdmin/Mobile/videohtml.aspx?video_id=v14"));

        // the next page fails first: it is asked for again on the next reach of the bottom
        AtomicBoolean answered = new AtomicBoolean();
        HttpManager.getInstance().getRequestQueue().addRequestFinishedListener(request -> answered.set(true));
        backend.server().stop();
        // Reaching item 9, the last of ten, asks for page 2, which fails with the server stopped.
        Videos.scrollTo(pager, 9);
        Backend.waitFor(answered::get);
        BackendServer again = Backend.start();
        try {
            // Scrolling away and back reaches the bottom again, which must ask again; page 2 adds
            // four videos, 14 in all.
            Videos.scrollTo(pager, 8);
            Videos.scrollTo(pager, 9);
            Backend.waitFor(() -> pager.getAdapter().getItemCount() == 14);
        } finally {
            again.stop();
        }
        // After the scrolling, the current player is no longer the first page's video view.
        assertTrue(VideoViewManager.instance().getCurrentVideoPlayer() != video);
    }

    /** A prefetch cut off midway leaves no file under the cache name, which would count as complete. */
    @Test
    public void cutOffPrefetchLeavesNoFile() throws Exception {
        // Reports external storage as mounted for the download task.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "v.mp4");
        // A loopback server on a free port answers with a chunked 200, sends one 4-byte chunk
        // "part", and closes without the final zero-size chunk, so the download breaks off midway.
        try (ServerSocket cut = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try (Socket socket = cut.accept()) {
                    // Reads and discards the request headers up to the blank line before sending
                    // the reply.
                    BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                    while (!request.readLine().isEmpty()) ;
                    socket.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n4\r\npart\r\n".getBytes());
                } catch (IOException ignored) {
                }
            }).start();
            // doInBackground runs on the test thread inside the try, so the server socket is still
            // open while it downloads.
            new RecommendFragment().new DownloadVideoTask(file.getPath(), "http://127.0.0.1:" + cut.getLocalPort() + "/v.mp4").doInBackground();
        }
        // No file may be left under the cache name after the cut-off download.
        assertFalse(file.exists());
    }

    /** Recreated from saved state (a rotation), the feed loads its videos again. */
    @Test
    public void recreatedFeedLoadsAgain() throws Exception {
        ActivityController<HomeTabActivity> home = Robolectric.buildActivity(HomeTabActivity.class,
                new Intent("android.intent.action.xiangyu_home")).setup();
        ((ViewGroup) home.get().findViewById(R.id.home_bottom_bar)).getChildAt(1).performClick();
        // Waits for the list and then for a playing page, so the recreate happens after the feed
        // has loaded.
        Backend.waitFor(() -> home.get().findViewById(R.id.rv_video_list) != null);
        Videos.playingPage(home.get().findViewById(R.id.rv_video_list));
        // After recreate the fragment and views are new; they are looked up again and must show
        // ten videos again.
        home.recreate();
        View found = home.get().getSupportFragmentManager().findFragmentByTag("2").getView();
        Backend.waitFor(() -> ((ViewPager) found.findViewById(R.id.view_pager)).getAdapter() != null);
        RecyclerView pager = found.findViewById(R.id.rv_video_list);
        Videos.playingPage(pager);
        assertEquals(10, pager.getAdapter().getItemCount());
    }
}
