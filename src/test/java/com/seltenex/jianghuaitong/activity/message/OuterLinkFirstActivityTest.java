/*
 * Covers the two-page flow that receives a plain-text ACTION_SEND share. The first page waits for
 * a destination row, starts the second page and finishes; the second page edits and sends the
 * share. The to helper runs that first hop, and alert returns the message of the latest dialog
 * only while it is showing. The tests cover a work-circle post confirmed by a dialog, and a friend
 * share that hands the link on and confirms only when an OuterShareEvent is posted. They also
 * cover a signed-out share that detours through login back to the first page, and shares without
 * text or subject, which close the first page at once.
 */
package com.seltenex.jianghuaitong.activity.message;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.seltenex.jianghuaitong.Backend;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.event.OuterShareEvent;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OuterLinkFirstActivityTest {
    /**
     * The friend test sends this link after a title and a space and expects it to come back on its
     * own.
     */
    private static final String URL = "https://m.example.com/food?id=7";
    @Rule
    public Backend.Running backend = Backend.signedIn("13800000001", "123456");

    private static Intent share(String text, String subject) {
        return new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text).putExtra(Intent.EXTRA_SUBJECT, subject);
    }

    /** Shares from the first page to the destination row; returns the second page it opens. */
    private static OuterLinkSecondActivity to(Intent share, int row) throws Exception {
        OuterLinkFirstActivity first = Backend.open(share);
        // With a user signed in, the first page starts nothing until a row is chosen.
        assertNull(shadowOf(first).peekNextStartedActivity());
        first.findViewById(row).performClick();
        // The first page finishes as it hands off, so the second page alone carries the share on.
        assertTrue(first.isFinishing());
        return Backend.open(shadowOf(first).getNextStartedActivity());
    }

    private static String alert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A dismissed dialog and no dialog both give null, so waits and assertNull treat a closed
        // dialog as absent.
        return dialog == null || !dialog.isShowing() ? null : shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void sharedLinkGoesToTheWorkCircleAndIsConfirmed() throws Exception {
        OuterLinkSecondActivity second = to(share(URL, "红烧肉的做法_百度"), R.id.rl_duke_circle);
        // The subject is cut at its underscore, and only the part before it is shown as the
        // content.
        assertEquals("红烧肉的做法", ((EditText) second.findViewById(R.id.et_share_content)).getText().toString());
        ((EditText) second.findViewById(R.id.et_thought)).setText("周末试试");
        second.findViewById(R.id.tv_titlebar_right).performClick();
        // The success dialog follows the backend's reply, and only its positive button closes the
        // second page, as the next wait checks.
        Backend.waitFor(() -> "分享成功".equals(alert()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Backend.waitFor(second::isFinishing);
    }

    @Test
    public void sharingToAFriendHandsOnTheLinkAndConfirmsOnTheEvent() throws Exception {
        OuterLinkSecondActivity second = to(share("淮安美食地图 " + URL, null), R.id.rl_du_ke_friend);
        // The friend destination hides the thought row and retitles the bar. With no subject, the
        // text is split at its space, with the part before it as the title and the rest as the
        // URL.
        assertEquals(View.GONE, second.findViewById(R.id.rl_thought).getVisibility());
        assertEquals("分享给好友", ((TextView) second.findViewById(R.id.tv_titlebar_name)).getText().toString());
        second.findViewById(R.id.tv_titlebar_right).performClick();
        Intent friend = shadowOf(second).getNextStartedActivity();
        assertEquals("android.intent.action.xiangyu_ss_friend", friend.getAction());
        assertEquals(URL, friend.getStringExtra("EXTRA_URL"));
        assertEquals("淮安美食地图", friend.getStringExtra("EXTRA_TITLE_NAME"));
        assertTrue(friend.getBooleanExtra("EXTRA_FORWARD", false));
        // Starting the friend picker does not confirm anything yet; no dialog shows until the
        // event arrives.
        assertNull(alert());

        EventBus.getDefault().post(new OuterShareEvent());
        // The check right after post relies on the subscriber showing the dialog during the post
        // call itself, so no wait is used.
        assertEquals("分享成功", alert());
    }

    /** Signed out: login opens over the share page, and its success goes back to that page, not home. */
    @Test
    public void aUserWhoIsNotSignedInLogsInAndReturnsToTheShare() throws Exception {
        // With no user, the first page starts login instead of waiting for a row, flagging the
        // start with EXTRA_IS_OUTER_SHARE.
        IHttpPost.getInstance().resetUser(null);
        OuterLinkFirstActivity first = Backend.open(share(URL, "链接"));
        Intent intent = shadowOf(first).getNextStartedActivity();
        assertEquals("android.intent.action.xiangyu_login", intent.getAction());
        assertTrue(intent.getBooleanExtra("EXTRA_IS_OUTER_SHARE", false));
        Activity login = Backend.open(intent);
        ((EditText) login.findViewById(R.id.act_login_num)).setText("13800000001");
        ((EditText) login.findViewById(R.id.act_login_pass)).setText("123456");
        login.findViewById(R.id.act_login_down).performClick();
        Backend.waitFor(login::isFinishing);
        // On this path login starts nothing; the plain login flow in LoginActTest starts home
        // instead.
        assertNull(shadowOf(login).getNextStartedActivity());
        // The first page stays alive under login, so the row click below works on that same
        // instance.
        assertFalse(first.isFinishing());

        first.findViewById(R.id.rl_du_ke_friend).performClick();
        Intent second = shadowOf(first).getNextStartedActivity();
        assertEquals("android.intent.action.outer_link_second", second.getAction());
        assertEquals(URL, second.getStringExtra("EXTRA_URL"));
        // A subject without an underscore passes through unchanged as the title.
        assertEquals("链接", second.getStringExtra("EXTRA_TITLE_NAME"));
    }

    @Test
    public void aShareWithoutTextOrSubjectOrAnyExtrasClosesThePage() throws Exception {
        // EXTRA_TITLE is neither EXTRA_TEXT nor EXTRA_SUBJECT, so this share counts as empty; the
        // second open covers an intent with no extras at all.
        Intent image = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TITLE, "图片");
        OuterLinkFirstActivity first = Backend.open(image);
        assertTrue(first.isFinishing());
        assertNull(shadowOf(first).getNextStartedActivity());
        assertTrue(((Activity) Backend.open(new Intent(Intent.ACTION_SEND).setType("text/plain"))).isFinishing());
    }
}
