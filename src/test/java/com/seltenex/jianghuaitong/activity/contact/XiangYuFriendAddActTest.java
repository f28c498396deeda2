/*
 * Tests searching for a friend by account. A known number opens the add-friend screen carrying
 * that user. A malformed number is refused with a dialog, and an unknown one gets a dialog after
 * the backend answers. search types the account, asserts the search button is visible and taps it;
 * alert reads the message of the alert dialog shown last.
 */
package com.seltenex.jianghuaitong.activity.contact;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.seltenex.jianghuaitong.Backend;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.module.login.entity.IUserInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class XiangYuFriendAddActTest {
    @Rule
    public Backend.Running backend = Backend.signedIn("13800000001", "123456");

    private static XiangYuFriendAddAct search(String account) throws Exception {
        XiangYuFriendAddAct act = Backend.open(new Intent("android.intent.xiangyu_action_xiangyu_friend_add"));
        ((EditText) act.findViewById(R.id.act_xiangyu_friendadd_et)).setText(account);
        View search = act.findViewById(R.id.act_xiangyu_friendadd_search);
        // The visibility check makes the test fail on a hidden button instead of clicking it
        // anyway.
        assertEquals(View.VISIBLE, search.getVisibility());
        search.performClick();
        return act;
    }

    private static String alert() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void knownAccountOpensTheFriendAddScreen() throws Exception {
        // Spaces around the number still lead to the account, so the input is trimmed before the
        // lookup.
        XiangYuFriendAddAct act = search(" 13800000002 ");
        // The lookup answers later, so the test peeks without consuming until an activity has been
        // started, then takes it.
        Backend.waitFor(() -> shadowOf(act).peekNextStartedActivity() != null);
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals("android.intent.action.xiangyu_friend_add", next.getAction());
        IUserInfo user = next.getParcelableExtra("EXTRA_USER");
        assertEquals("1002", user.getUser_Id());
        assertEquals("李娜", user.getUser_Name());
    }

    @Test
    public void wrongNumberAndUnknownAccountShowADialog() throws Exception {
        // Ten digits are one short, so the dialog can be read straight after the tap.
        XiangYuFriendAddAct wrong = search("1380000000");
        assertEquals("请输入正确的手机号", alert());
        assertNull(shadowOf(wrong).getNextStartedActivity());

        XiangYuFriendAddAct unknown = search("13900000000");
        // The wrong-number dialog may still be the latest one, so the test waits until an alert
        // with the unknown-account message appears.
        Backend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && alert().equals("该用户不存在"));
        assertNull(shadowOf(unknown).getNextStartedActivity());
    }
}
