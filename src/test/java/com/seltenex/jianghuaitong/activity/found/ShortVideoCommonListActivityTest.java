/*
 * Drives ShortVideoCommonListActivity under Robolectric as a signed-in user, in four launches: a
 * list handed over from the category grid, paging against canned answers, a category with no list,
 * and no category at all. fromGrid builds the launch intent from the category's real first page,
 * so the handed list and the paging extras agree with what the server returns. Each test builds
 * the activity with setup(), finds the pager RecyclerView and acts through the Videos helpers and
 * Robolectric shadows. Backend.waitFor is used for anything that depends on an answer, instead of
 * asserting it at once.
 */
package com.seltenex.jianghuaitong.activity.found;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.seltenex.jianghuaitong.Backend;
import com.seltenex.jianghuaitong.Canned;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.Videos;
import com.seltenex.jianghuaitong.module.found.bean.ShortVideo;
import com.seltenex.jianghuaitong.utils.volley.ResultEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShortVideoCommonListActivityTest {
    /**
     * The rule gives every test a running backend with an account signed in; the like state
     * checked in the first test belongs to that account.
     */
    @Rule
    public Backend.Running backend = Backend.signedIn("13800000001", "123456");

    /** The intent the category grid sends on a tap at position, with the list from that video on. */
    private static Intent fromGrid(String category, int position) throws InterruptedException {
        // Page 1 of the category, asked for with no first-page time; the time it returns goes on
        // as FIRST_PAGE_TIME alongside PAGE_INDEX 1, as the grid would send them.
        ResultEntity<List<ShortVideo>> page = Videos.page(1, null, category);
        List<ShortVideo> all = page.getData();
        // subList is copied into a new ArrayList because the extra needs one; with the category's
        // six videos and position 4, two videos are handed over.
        return new Intent("android.intent.action.short_video_common_list")
                .putParcelableArrayListExtra("SHORT_VIDEO_LIST", new ArrayList<>(all.subList(position, all.size())))
                .putExtra("PAGE_INDEX", 1).putExtra("FIRST_PAGE_TIME", page.getFirstPageTime()).putExtra("Category", category);
    }

    /** The category player plays from the tapped video: like and unlike, comment, share, the next page, back. */
    @Test
    public void categoryPlayerLikesCommentsSharesPagesAndReturnsOk() throws Exception {
        Intent intent = fromGrid("1", 4);
        ShortVideoCommonListActivity activity = Robolectric.buildActivity(ShortVideoCommonListActivity.class, intent).setup().get();
        RecyclerView pager = activity.findViewById(R.id.rv_short_video_list);
        View page = Videos.playingPage(pager);
        // Two items: six on page 1 minus the four before the tapped position.
        assertEquals(2, pager.getAdapter().getItemCount());
        // Element 0 of the handed list is the tapped video, which is the page shown first.
        ShortVideo tapped = intent.<ShortVideo>getParcelableArrayListExtra("SHORT_VIDEO_LIST").get(0);
        String id = tapped.getVideo_id();
        int likes = tapped.getVideo_like_count();
        TextView praise = page.findViewById(R.id.tv_praise);

        assertEquals("1", tapped.getIs_like());   // v5, which the signed-in user likes: unlike, then like again
        // Expected counts are taken from the count the intent carries, so the first click drops it
        // by one and the second restores it.
        Videos.like(page.findViewById(R.id.iv_praise), praise, id, likes - 1);
        Videos.like(page.findViewById(R.id.iv_praise), praise, id, likes);

        page.findViewById(R.id.iv_comment).performClick();
        // getNextStartedActivity removes the intent it returns, so the checks see only the launch
        // caused by this click.
        Intent comment = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.intent.action.comment_short_video", comment.getAction());
        assertEquals(id, comment.getStringExtra("VIDEO_ID"));
        page.findViewById(R.id.iv_share_arrow).performClick();
        // The share dialog is the latest dialog; its friend-circle button is asserted to reach the
        // WechatMoments platform with the video's title.
        ShadowDialog.getLatestDialog().findViewById(R.id.share_wechatfriend).performClick();
        assertEquals(tapped.getTitle(), ShareSDK.getPlatform(WechatMoments.NAME).getLastShareParams().getTitle());

        // the last video of the category: the next page is empty, so the end is told
        Videos.scrollTo(pager, 1);
        // The toast comes only after the page-2 answer returns empty, so it is polled rather than
        // checked once.
        Backend.waitFor(() -> "没有更多数据了~".equals(ShadowToast.getTextOfLatestToast()));
        // The empty page added nothing, so the shown page is still the second handed video, the
        // category's last one.
        assertTrue(((IjkVideoView) pager.getChildAt(0).findViewById(R.id.video_view)).getUrl().endsWith("/video/v1.mp4"));

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Leaving with back sets RESULT_OK as well as finishing.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    /** The next page extends the list that the grid handed over; a first page without data empties it, and refreshing again still works. */
    @Test
    public void theNextPageExtendsTheHandedListAndAPageWithoutDataEmptiesIt() throws Exception {
        // Same hand-over as the first test: two videos.
        Intent intent = fromGrid("1", 4);
        // Inside the block answers come from canned.body, which starts as a page of two videos
        // built from the ids X and Y.
        try (Canned canned = Canned.instead(backend, "{\"code\":0,\"data\":" + Canned.videos("XY") + "}")) {
            ShortVideoCommonListActivity activity = Robolectric.buildActivity(ShortVideoCommonListActivity.class, intent).setup().get();
            RecyclerView pager = activity.findViewById(R.id.rv_short_video_list);
            // Reaching the last handed video sends the request for the next page; answered(1)
            // waits for that first answer.
            Videos.scrollTo(pager, 1);
            canned.answered(1);
            // Two handed videos plus the two canned ones give 4.
            assertEquals(4, pager.getAdapter().getItemCount());
            // A code 0 answer with no data field.
            canned.body = "{\"code\":0}";
            // Requests 2 and 3: the second refresh shows that a refresh after an answer without
            // data is still sent and answered.
            for (int i = 2; i <= 3; i++) {
                activity.onRefresh();
                canned.answered(i);
            }
            // An answer without data clears the list rather than keeping the old rows.
            assertEquals(0, pager.getAdapter().getItemCount());
        }
    }

    /** With a category and no list handed over, the player asks for the category's first page. */
    @Test
    public void withoutAListThePlayerLoadsTheCategory() throws Exception {
        // Only the Category extra, with no list, page index or first-page time.
        ShortVideoCommonListActivity activity = Robolectric.buildActivity(ShortVideoCommonListActivity.class,
                new Intent("android.intent.action.short_video_common_list").putExtra("Category", "1")).setup().get();
        RecyclerView pager = activity.findViewById(R.id.rv_short_video_list);
        // The null check covers the adapter not being set yet; 6 is the size of category 1's first
        // page.
        Backend.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getItemCount() == 6);
    }

    /** Without a category the player shows the dialog, and its button closes the screen. */
    @Test
    public void withoutCategoryTheDialogClosesThePlayer() {
        // No extras at all.
        ActivityController<ShortVideoCommonListActivity> controller = Robolectric.buildActivity(
                ShortVideoCommonListActivity.class, new Intent("android.intent.action.short_video_common_list")).setup();
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog alone does not finish the screen; only its button does.
        assertFalse(controller.get().isFinishing());
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs work the click posted to the main looper before isFinishing is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
    }
}
