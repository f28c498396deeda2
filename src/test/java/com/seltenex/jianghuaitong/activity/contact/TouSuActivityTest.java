/*
 * Tests the complaint screen. It covers a complaint reached from a contact's settings, the
 * refusals for empty text and for a complaint about oneself, and the length cap on pasted text.
 * submit opens the screen from the given intent, types the text and taps the title bar's right
 * button to send.
 */
package com.seltenex.jianghuaitong.activity.contact;

import android.content.Intent;
import android.widget.EditText;

import com.seltenex.jianghuaitong.Backend;
import com.seltenex.jianghuaitong.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TouSuActivityTest {
    @Rule
    public Backend.Running backend = Backend.signedIn("13800000001", "123456");

    private static TouSuActivity submit(Intent intent, String text) throws Exception {
        TouSuActivity act = Backend.open(intent);
        ((EditText) act.findViewById(R.id.content_et)).setText(text);
        act.findViewById(R.id.tv_titlebar_right).performClick();
        return act;
    }

    @Test
    public void complaintFromTheContactSettingsReachesTheStandIn() throws Exception {
        ContactDetailAct detail = ContactDetailActTest.open("1003");
        detail.findViewById(R.id.tv_titlebar_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_tou_su).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        // The contact's settings pass the target's user id under the key user_id.
        assertEquals("1003", intent.getStringExtra("user_id"));

        TouSuActivity act = submit(intent, "发布广告");
        // Finishing is checked straight after the tap, while the success toast is waited for,
        // since it only shows once the backend has answered.
        assertTrue(act.isFinishing());
        Backend.waitFor(() -> "投诉成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void emptyTextAndComplaintAboutOneselfAreRefused() throws Exception {
        // The screen is opened by class name rather than by an action, and each case copies this
        // intent with its own user id.
        Intent intent = new Intent().setClassName("com.seltenex.jianghuaitong", TouSuActivity.class.getName());
        TouSuActivity empty = submit(new Intent(intent).putExtra("user_id", "1003"), "");
        assertEquals("评价内容不能为空！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(empty.isFinishing());

        // 1001 is the signed-in user's id in this session, so this complaint is about oneself.
        TouSuActivity self = submit(new Intent(intent).putExtra("user_id", "1001"), "自己");
        assertEquals("不能投诉自己", ShadowToast.getTextOfLatestToast());
        assertFalse(self.isFinishing());
    }

    @Test
    public void aPasteOverTheLimitIsCutTo2500() throws Exception {
        TouSuActivity act = Backend.open(new Intent().setClassName("com.seltenex.jianghuaitong", TouSuActivity.class.getName()).putExtra("user_id", "1003"));
        EditText text = act.findViewById(R.id.content_et);
        text.setText("开头");
        text.setSelection(2);
        // Inserts 2503 characters after the two typed ones, 2505 in total. The field keeps 2500,
        // so five pasted characters are dropped and the cursor ends at the cut point.
        text.getText().insert(2, new String(new char[2503]).replace('\0', '字'));
        assertEquals(2500, text.length());
        assertTrue(text.getText().toString().startsWith("开头字"));
        assertEquals(2500, text.getSelectionStart());
    }
}
