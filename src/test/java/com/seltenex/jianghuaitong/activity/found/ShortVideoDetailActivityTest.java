/*
 * Drives ShortVideoDetailActivity under Robolectric as a signed-in user. One test hands over a
 * single video and follows it through playback, a like and unlike, the comment screen's result,
 * closing with the updated video as result, and the player's release on destroy; the
 * ActivityController is kept so the lifecycle can be driven past setup. The other launches with no
 * video and checks the prompt and that OK finishes the screen.
 */
package com.seltenex.jianghuaitong.activity.found;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.seltenex.jianghuaitong.Backend;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.Videos;
import com.seltenex.jianghuaitong.module.found.bean.ShortVideo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShortVideoDetailActivityTest {
    @Rule
    public Backend.Running backend = Backend.signedIn("13800000001", "123456");

    /** One video: it plays, like and unlike reach the stand-in, the comment screen's count adds up, close returns it; its player is released with it. */
    @Test
    public void detailPlaysLikesAndCountsComments() throws Exception {
        // The helper supplies v1, shown with 2 likes and 2 comments as asserted below.
        ShortVideo video = Videos.fromStandIn("v1");
        ActivityController<ShortVideoDetailActivity> controller = Robolectric.buildActivity(ShortVideoDetailActivity.class,
                new Intent("android.intent.action.short_video_detail").putExtra("SHORT_VIDEO", video)).setup();
        Activity activity = controller.get();
        IjkVideoView player = activity.findViewById(R.id.video_view);
        // Playback starts some time after setup, so the test waits for isPlaying.
        Backend.waitFor(player::isPlaying);
        assertTrue(player.getUrl().endsWith("/video/v1.mp4"));
        TextView praise = activity.findViewById(R.id.tv_praise);
        TextView comments = activity.findViewById(R.id.tv_comment);
        assertEquals("2", praise.getText().toString());
        assertEquals("2", comments.getText().toString());

        // From 2 to 3 on the first click and back to 2 on the second, since this account has not
        // liked v1.
        Videos.like(activity.findViewById(R.id.iv_praise), praise, "v1", 3);
        Videos.like(activity.findViewById(R.id.iv_praise), praise, "v1", 2);

        activity.findViewById(R.id.iv_comment).performClick();
        Intent comment = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.intent.action.comment_short_video", comment.getAction());
        assertEquals("v1", comment.getStringExtra("VIDEO_ID"));
        // The comment screen's result carries COMMENT_COUNT 1, which is added to the shown 2 to
        // make 3.
        shadowOf(activity).receiveResult(comment, Activity.RESULT_OK, new Intent().putExtra("COMMENT_COUNT", 1));
        assertEquals("3", comments.getText().toString());

        activity.findViewById(R.id.ib_close).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ShortVideo back = shadowOf(activity).getResultIntent().getParcelableExtra("SHORT_VIDEO");
        // The result intent's video carries the updated comment count, 3, not the 2 it arrived
        // with.
        assertEquals(3, back.getVideo_comment_count());
        // Destroying the activity leaves the player in STATE_IDLE.
        controller.pause().stop().destroy();
        assertEquals(IjkVideoView.STATE_IDLE, player.getCurrentPlayerState());
    }

    /** Without a video the page says so and closes on OK; its player, started on resume, has nothing to play. */
    @Test
    public void noVideoShowsThePromptAndCloses() throws Exception {
        // The intent has no SHORT_VIDEO extra.
        Activity activity = Robolectric.buildActivity(ShortVideoDetailActivity.class,
                new Intent("android.intent.action.short_video_detail")).setup().get();
        Backend.waitFor(() -> true);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("视频路径不能为空！", shadowOf(prompt).getMessage().toString());
        // With no video the player has nothing to start, so it is not playing.
        assertFalse(((IjkVideoView) activity.findViewById(R.id.video_view)).isPlaying());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Finishing may happen after the click returns, so it is polled.
        Backend.waitFor(activity::isFinishing);
    }
}
