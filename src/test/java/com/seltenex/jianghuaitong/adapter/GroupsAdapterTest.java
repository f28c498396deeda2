/*
 * Checks that GroupsAdapter rows show each group's name, one avatar view per stored member logo,
 * and a member count that arrives asynchronously from the backend. The test adds the groups to the
 * chat client's group list and writes a row into EaseDBImpl's local member table. It reads the
 * logos back the way the chat code would and hands them to the adapter as a per-group map. It then
 * recycles the first row for a group the server does not know, so the count field must be cleared
 * rather than keep the previous group's value.
 */
package com.seltenex.jianghuaitong.adapter;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.utils.DB.EaseDBConst;
import com.hyphenate.easeui.utils.DB.EaseDBImpl;
import com.seltenex.jianghuaitong.Backend;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.module.contact.entity.GroupMemberInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GroupsAdapterTest {
    /**
     * Runs the backend for each test with this account signed in; the member counts checked below
     * come from it.
     */
    @Rule
    public Backend.Running backend = Backend.signedIn("13800000001", "123456");

    @Test
    public void rowsShowNameNineGridOfMemberLogosAndTheirOwnMemberCount() throws Exception {
        List<EMGroup> groups = Arrays.asList(new EMGroup("g-mobile", "移动组讨论", Arrays.asList("im1001", "im1005", "im1004")),
                new EMGroup("g-lunch", "午饭群", Arrays.asList("im1001", "im1002")));
        // Adds both groups to the list the chat client's group manager returns for all groups.
        EMClient.getInstance().groupManager().getAllGroups().addAll(groups);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // the member logos as the chat screens store them (EaseDBImpl's own database; it has no writer for them)
        Field helper = EaseDBImpl.class.getDeclaredField("helper");
        // setAccessible lets the reflective read of the helper field succeed whatever its access
        // modifier is.
        helper.setAccessible(true);
        SQLiteDatabase db = ((SQLiteOpenHelper) helper.get(EaseDBImpl.getInstance())).getWritableDatabase();
        // One row for g-mobile: three comma-separated logo entries, the middle one empty, and
        // three names.
        ContentValues row = new ContentValues();
        row.put("GroupId", "g-mobile");
        row.put("User_Logos", "_image_avatar.png,,_image_avatar.png");
        row.put("User_Names", "张伟,陈晨,赵敏");
        db.insert(EaseDBConst.TABLES.GROUP_MEMBERS_INFO, null, row);
        db.close();
        GroupMemberInfo g1 = new GroupMemberInfo();
        // Reads the logos back through queryGroupMemberInfoByIMLocal, so the adapter gets them in
        // the form that local query returns.
        g1.setUser_Logos(EaseDBImpl.getInstance().queryGroupMemberInfoByIMLocal("g-mobile").getUser_Logos());
        Map<String, GroupMemberInfo> members = new HashMap<>();
        members.put("g-mobile", g1);

        List<EMGroup> rows = new ArrayList<>(groups);
        rows.add(new EMGroup("g-gone", "已解散的群", Arrays.asList("im1001")));   // not on the server: its count fails
        GroupsAdapter adapter = new GroupsAdapter(host, rows, members);
        ListView list = new ListView(host);
        // Both rows are inflated fresh, with a null convertView, before their counts have arrived.
        View first = adapter.getView(0, null, list);
        View second = adapter.getView(1, null, list);
        assertEquals("移动组讨论", ((TextView) first.findViewById(R.id.item_groups_name)).getText().toString());
        // Three logo entries, the empty one included, give three avatar children; g-lunch has no
        // entry in the members map and gets one.
        assertEquals(3, ((ViewGroup) first.findViewById(R.id.item_groups_avatar)).getChildCount());
        assertEquals(1, ((ViewGroup) second.findViewById(R.id.item_groups_avatar)).getChildCount());
        // The counts are set asynchronously, so the test polls until both rows show them; 3 and 2
        // match the member lists given to the two EMGroups.
        Backend.waitFor(() -> ((TextView) first.findViewById(R.id.item_groups_content)).getText().toString().equals("3人")
                && ((TextView) second.findViewById(R.id.item_groups_content)).getText().toString().equals("2人"));

        // the first row recycled for the group whose count fails shows no count, not the first group's
        adapter.getView(2, first, list);
        assertEquals("已解散的群", ((TextView) first.findViewById(R.id.item_groups_name)).getText().toString());
        // An empty count proves the recycled row was cleared when the failing group was bound,
        // instead of still showing "3人".
        assertEquals("", ((TextView) first.findViewById(R.id.item_groups_content)).getText().toString());
    }
}
