package com.seltenex.jianghuaitong;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.seltenex.backend.BackendServer;
import com.seltenex.jianghuaitong.module.found.bean.ShortVideo;
import com.seltenex.jianghuaitong.module.found.http.FoundCallback;
import com.seltenex.jianghuaitong.module.found.http.FoundManager;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.utils.volley.ResultEntity;

import org.junit.rules.ExternalResource;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Test support for the short-video screens: the stand-in with a signed-in user, its view of the videos, a pager scroll. */
public final class Videos {
    private Videos() {
    }

    /** A rule that starts the stand-in and signs the user in before each test, and stops it after. */
    public static ExternalResource signedIn(String account, String password) {
        return new ExternalResource() {
            private BackendServer server;

            @Override
            protected void before() throws Throwable {
                server = Backend.start();
                Backend.signIn(account, password);
            }

            @Override
            protected void after() {
                server.stop();
            }
        };
    }

    /** A page of the category's videos (all videos for null) as the stand-in now reports them, through the app's manager. */
    public static ResultEntity<List<ShortVideo>> page(int page, String category) throws InterruptedException {
        AtomicReference<ResultEntity<List<ShortVideo>>> result = new AtomicReference<>();
        FoundManager.getInstance().getShortVideoList(page, null, category, new FoundCallback<ResultEntity<List<ShortVideo>>>() {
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
            for (ShortVideo v : page(i, null).getData()) {
                if (v.getVideo_id().equals(videoId)) return v;
            }
        }
        throw new AssertionError("no video " + videoId);
    }

    /** Waits until the pager's page on screen plays its video, and returns that page. */
    public static android.view.View playingPage(RecyclerView pager) throws InterruptedException {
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
