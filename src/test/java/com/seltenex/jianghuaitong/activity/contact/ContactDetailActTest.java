/*
 * Tests the contact detail screen for a signed-in user. It covers a friend's full profile with
 * block, remark and chat actions, a stranger's masked profile that leads to a friend request, and
 * a tap made before any profile has loaded. open waits until the name view is filled, which marks
 * the profile answer as applied. settings taps the title bar's right button and returns the dialog
 * shown last. blacklist reads the chat client's block list, which the tests poll to see the switch
 * take effect.
 */
package com.seltenex.jianghuaitong.activity.contact;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.utils.DB.EaseDBImpl;
import com.hyphenate.easeui.utils.DB.IMUserlogoNicknameInfo;
import com.seltenex.jianghuaitong.Backend;
import com.seltenex.jianghuaitong.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactDetailActTest {
    @Rule
    public Backend.Running backend = Backend.signedIn("13800000001", "123456");

    /** The contact's page as its action starts it, once the stand-in has given the profile. */
    static ContactDetailAct open(String userId) throws Exception {
        ContactDetailAct act = Backend.open(new Intent("android.intent.action.contact_detail").putExtra("EXTRA_USER_ID", userId));
        // The name view stays empty until the profile arrives, so a non-empty length marks the
        // page as loaded.
        Backend.waitFor(() -> ((TextView) act.findViewById(R.id.tv_contact_name)).length() > 0);
        return act;
    }

    private static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    private static Dialog settings(ContactDetailAct act) {
        act.findViewById(R.id.tv_titlebar_right).performClick();
        // Returns whichever dialog was shown last, so it must be called straight after the tap
        // that opens the menu.
        return ShadowDialog.getLatestDialog();
    }

    private static List<String> blacklist() {
        return EMClient.getInstance().contactManager().getBlackListUsernames();
    }

    @Test
    public void friendProfilePermissionsRemarkAndChat() throws Exception {
        ContactDetailAct act = open("1002");
        assertEquals("李娜(娜娜)", text(act, R.id.tv_contact_name));
        assertEquals("淮安云杉科技有限公司", text(act, R.id.act_contact_po1));
        assertEquals("后台组", text(act, R.id.act_contact_po2));
        assertEquals("13800000002", text(act, R.id.tv_mobile_number));
        assertEquals("lina@example.com", text(act, R.id.tv_contact_email));
        assertEquals("热爱生活", text(act, R.id.tv_signature));
        assertEquals(3, ((ViewGroup) act.findViewById(R.id.ll_short_video_list)).getChildCount());
        assertEquals(act.getString(R.string.send_message), text(act, R.id.btn_send_message));

        // block, then unblock: the stand-in keeps the flag, the chat blacklist holds the IM number
        ((Switch) settings(act).findViewById(R.id.sw_blacklist)).performClick();
        // The block list is polled rather than checked at once, because the switch's effect
        // reaches the chat client through the backend round trip.
        Backend.waitFor(() -> blacklist().contains("im1002"));
        // Once blocked, the contact's message button no longer takes clicks.
        assertFalse(act.findViewById(R.id.btn_send_message).isClickable());
        // A second page for the same user reads the flag back from the backend, so its checked
        // switch shows that the state was stored and not only held by the first page.
        ContactDetailAct again = open("1002");
        assertTrue(((Switch) settings(again).findViewById(R.id.sw_blacklist)).isChecked());
        ((Switch) settings(act).findViewById(R.id.sw_blacklist)).performClick();
        Backend.waitFor(() -> !blacklist().contains("im1002"));

        // remark: the editor's result goes to the stand-in and to the local store of the IM user
        settings(act).findViewById(R.id.tv_set_remark).performClick();
        // The remark editor is opened for a result, so the test takes its intent, checks the
        // current remark was passed in, and feeds an edited remark back through receiveResult.
        Intent edit = shadowOf(act).getNextStartedActivity();
        assertEquals("android.intent.action.xiangyu_nomal_edit", edit.getAction());
        assertEquals("娜娜", edit.getStringExtra("EXTRA_NOMAL_EDIT_CONTENT"));
        shadowOf(act).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("EXTRA_NOMAL_EDIT_RESULT", "小李"));
        // The name is shown as the real name followed by the remark in brackets.
        Backend.waitFor(() -> text(act, R.id.tv_contact_name).equals("李娜(小李)"));
        // The remark also lands in the local IM user store under the contact's IM number, while
        // the real name stays in its own field.
        IMUserlogoNicknameInfo local = EaseDBImpl.getInstance().queryUserByIMLocal("im1002");
        assertEquals("小李", local.User_Remark);
        assertEquals("李娜", local.User_Name);
        // A freshly opened page shows the new remark, so the remark was saved on the backend and
        // not only in the open page.
        assertEquals("李娜(小李)", text(open("1002"), R.id.tv_contact_name));

        act.findViewById(R.id.btn_send_message).performClick();
        Intent chat = shadowOf(act).getNextStartedActivity();
        assertEquals("android.intent.action.xiangyu_chat", chat.getAction());
        assertEquals("im1002", chat.getStringExtra("userId"));
        assertEquals(1, chat.getIntExtra("chatType", 0));
    }

    @Test
    public void strangerIsMaskedAndGetsAFriendRequest() throws Exception {
        ContactDetailAct act = open("1003");
        assertEquals("王强", text(act, R.id.tv_contact_name));
        // A stranger's phone number comes back with its middle digits masked.
        assertEquals("138****0003", text(act, R.id.tv_mobile_number));
        assertEquals(1, ((ViewGroup) act.findViewById(R.id.ll_work_circle)).getChildCount());
        assertEquals(act.getString(R.string.add_friend), text(act, R.id.btn_send_message));

        act.findViewById(R.id.btn_send_message).performClick();
        Intent request = shadowOf(act).getNextStartedActivity();
        assertEquals("android.intent.action.xiangyu_send_friend_request", request.getAction());
        assertEquals("1003", request.getStringExtra("EXTRA_USER_ID"));
        assertEquals("13800000003", request.getStringExtra("EXTRA_ACCOUNT"));
        // Starting the friend request closes the detail page.
        assertTrue(act.isFinishing());
    }

    @Test
    public void workCircleRowDoesNothingBeforeTheProfileLoads() throws Exception {
        // With the server stopped before opening, the profile never arrives, so a tap on the work
        // circle row must start no activity.
        backend.server().stop();
        ContactDetailAct act = Backend.open(new Intent("android.intent.action.contact_detail").putExtra("EXTRA_USER_ID", "1002"));
        act.findViewById(R.id.ll_work_circle_container).performClick();
        assertNull(shadowOf(act).getNextStartedActivity());
    }
}
