package com.seltenex.jianghuaitong;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltenex.jianghuaitong.activity.HomeTabActivity;
import com.seltenex.jianghuaitong.activity.found.UserShortVideoDetailActivity;
import com.seltenex.jianghuaitong.module.found.bean.ShortVideo;
import com.seltenex.jianghuaitong.module.found.http.FoundCallback;
import com.seltenex.jianghuaitong.module.found.http.FoundManager;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.utils.volley.ResultEntity;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Test support for the short-video screens: their openings, the stand-in's view of the videos, a pager scroll. */
public final class Videos {
    private Videos() {
    }

    /** The home screen as its action starts it, switched to the Found tab through the home bar. */
    public static HomeTabActivity foundTab() {
        HomeTabActivity home = Robolectric.buildActivity(HomeTabActivity.class,
                new Intent("android.intent.action.xiangyu_home")).setup().get();
        ((ViewGroup) home.findViewById(R.id.home_bottom_bar)).getChildAt(1).performClick();
        return home;
    }

    /** The user's video page (header, works, likes) as its action starts it. */
    public static UserShortVideoDetailActivity userPage(String userId) {
        return Robolectric.buildActivity(UserShortVideoDetailActivity.class,
                new Intent("android.intent.action.user_short_video_detail").putExtra("EXTRA_USER_ID", userId)).setup().get();
    }

    /**
     * A page of the category's videos (all videos for null) as the stand-in now reports them, through the app's manager;
     * firstPageTime is the snapshot that later pages send back (null for the first page).
     */
    public static ResultEntity<List<ShortVideo>> page(int page, String firstPageTime, String category) throws InterruptedException {
        AtomicReference<ResultEntity<List<ShortVideo>>> result = new AtomicReference<>();
        FoundManager.getInstance().getShortVideoList(page, firstPageTime, category, new FoundCallback<ResultEntity<List<ShortVideo>>>() {
            @Override
            public void onResponseSuccess(ResultEntity<List<ShortVideo>> entity) {
                result.set(entity);
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                fail(entity.getMessage());
            }
        });
        Backend.waitFor(() -> result.get() != null);
        return result.get();
    }

    /** The video as the stand-in now reports it (like count and state for the signed-in user). */
    public static ShortVideo fromStandIn(String videoId) throws InterruptedException {
        for (int i = 1; i <= 2; i++) {
            for (ShortVideo v : page(i, null, null).getData()) {
                if (v.getVideo_id().equals(videoId)) return v;
            }
        }
        throw new AssertionError("no video " + videoId);
    }

    /** Taps the like button, waits until the page shows the count, and checks that the stand-in holds the same count. */
    public static void like(View button, TextView praise, String videoId, int count) throws InterruptedException {
        button.performClick();
        Backend.waitFor(() -> String.valueOf(count).equals(praise.getText().toString()));
        assertEquals(count, fromStandIn(videoId).getVideo_like_count());
    }

    /** Waits until the pager's page on screen plays its video, and returns that page. */
    public static View playingPage(RecyclerView pager) throws InterruptedException {
        Backend.waitFor(() -> pager.getChildCount() > 0 && ((com.dueeeke.videoplayer.player.IjkVideoView)
                pager.getChildAt(0).findViewById(com.seltenex.jianghuaitong.R.id.video_view)).isPlaying());
        return pager.getChildAt(0);
    }

    /** Scrolls the pager as a finger would, to the given position, and lets it settle (scroll state idle). */
    public static void scrollTo(RecyclerView pager, int position) {
        pager.smoothScrollToPosition(position);
        for (int i = 0; i < 100 && pager.getScrollState() != RecyclerView.SCROLL_STATE_IDLE || i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
