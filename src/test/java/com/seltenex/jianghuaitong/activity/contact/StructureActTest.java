/*
 * Tests the organization browser: walking down through departments, stepping back with the title
 * bar, opening a person, and forwarding a chat message to a chosen person. Each level is a
 * DeptDataFragment. shown finds the one that is not hidden, level waits until its adapter holds
 * the expected row count and names each row by its data type, and tap clicks a row by position.
 * breadcrumb reads the trail of names above the list.
 */
package com.seltenex.jianghuaitong.activity.contact;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.seltenex.jianghuaitong.Backend;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.fragment.DeptDataFragment;
import com.seltenex.jianghuaitong.module.contact.bean.StructureBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StructureActTest {
    @Rule
    public Backend.Running backend = Backend.signedIn("13800000001", "123456");

    /** The names in the level on show, once the stand-in has answered. */
    private static List<String> level(StructureAct act, int rows) throws Exception {
        Backend.waitFor(() -> shown(act).getAdapter().getCount() == rows);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows; i++) {
            StructureBean b = (StructureBean) shown(act).getAdapter().getItem(i);
            // Rows of type 1 are named by department and rows of type 2 by person; any other type
            // becomes "share", which heads the top level in normal mode.
            names.add(b.getDataType() == 1 ? b.getDepartment_Name() : b.getDataType() == 2 ? b.getUser_Name() : "share");
        }
        return names;
    }

    private static ListView shown(StructureAct act) {
        for (Fragment f : act.getSupportFragmentManager().getFragments()) {
            // Levels already passed stay added but hidden, so the visible one is the level on
            // show; if none is visible the call fails.
            if (f instanceof DeptDataFragment && !f.isHidden()) return (ListView) f.getView().findViewById(R.id.dept_data_list);
        }
        throw new AssertionError("no level shown");
    }

    private static void tap(StructureAct act, int row) {
        ListView list = shown(act);
        // With a null view, position and id are both passed as the row index.
        list.performItemClick(null, row, row);
    }

    private static List<String> breadcrumb(StructureAct act) {
        ViewGroup crumbs = act.findViewById(R.id.dept_container);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < crumbs.getChildCount(); i++) names.add(((TextView) crumbs.getChildAt(i)).getText().toString());
        return names;
    }

    @Test
    public void browsesDepartmentsAndOpensAPerson() throws Exception {
        StructureAct act = Backend.open(new Intent("android.intent.action.xiangyu_structure"));
        String company = "淮安云杉科技有限公司";
        assertEquals(company, ((TextView) act.findViewById(R.id.tv_titlebar_name)).getText().toString());
        // The top level starts with the share row, so department rows begin at index 1.
        assertEquals(Arrays.asList("share", "研发部", "市场部"), level(act, 3));
        tap(act, 1);
        assertEquals(Arrays.asList("移动组", "后台组", "赵敏"), level(act, 3));
        tap(act, 0);
        assertEquals(Arrays.asList("张伟", "陈晨"), level(act, 2));
        // The trail holds the contacts title, the company and each department entered, so two
        // steps down give four entries.
        assertEquals(Arrays.asList(act.getString(R.string.home_tab_contacts), company, "研发部", "移动组"), breadcrumb(act));

        act.findViewById(R.id.tv_titlebar_left).performClick();
        assertEquals(Arrays.asList("移动组", "后台组", "赵敏"), level(act, 3));
        // Going back drops the last trail entry, leaving three.
        assertEquals(3, breadcrumb(act).size());
        // Row 2 on this level is a person, so the tap starts the contact page with that person's
        // user id.
        tap(act, 2);
        Intent detail = shadowOf(act).getNextStartedActivity();
        assertEquals("android.intent.action.contact_detail", detail.getAction());
        assertEquals("1004", detail.getStringExtra("EXTRA_USER_ID"));
    }

    @Test
    public void forwardSendsTheMessageToTheConfirmedPerson() throws Exception {
        EMMessage message = EMMessage.createTxtSendMessage("周会改到三点", "im1002");
        StructureAct act = Backend.open(new Intent("android.intent.action.xiangyu_structure")
                .putExtra("EXTRA_FORWARD", true).putExtra("EXTRA_MESSAGE", message));
        // In forward mode there is no share row, so the first level lists only the departments and
        // row 0 is the first of them.
        assertEquals(Arrays.asList("研发部", "市场部"), level(act, 2));
        tap(act, 0);
        // Called only to wait until the level's three rows are there; their names are not checked
        // here.
        level(act, 3);
        tap(act, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.forward_confirm).performClick();

        // The forwarded copy is the first message in the conversation with the chosen person's IM
        // number, and it is sent as the signed-in user.
        EMMessage sent = EMClient.getInstance().chatManager().getConversation("im1004").getAllMessages().get(0);
        assertEquals("周会改到三点", ((EMTextMessageBody) sent.getBody()).getMessage());
        assertEquals("im1001", sent.getFrom());
        assertTrue(act.isFinishing());
    }
}
