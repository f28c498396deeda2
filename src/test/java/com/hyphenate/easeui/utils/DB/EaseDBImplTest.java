/*
 * Exercises EaseDBImpl against its SQLite tables: users keyed by IM number, blocked group ids,
 * collected expressions keyed by URL, and group rows written straight through the helper and read
 * back by their keys. Each test starts with the expression and blocked-group tables emptied.
 */
package com.hyphenate.easeui.utils.DB;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.hyphenate.easeui.bean.CollectedExpressionBean;
import com.hyphenate.easeui.bean.EaseGroupUserInfo;
import com.hyphenate.easeui.bean.GroupMemberInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class EaseDBImplTest {
    private final EaseDBImpl store = EaseDBImpl.getInstance();

    @Before
    public void emptyTheStore() {
        // the store is one per process, so other tests' rows may be there
        store.deleteExpressions(store.getAllCollectedExpression());
        for (String id : store.getAllBlockedGroupIds()) store.deleteBlockedGroupId(id);
    }

    @Test
    public void imUserIsReplacedByItsImNumberAndKeepsItsRemark() {
        // The second write for im1 must replace this row, so the name and logo read back come from
        // the entity, not from this call.
        store.replaceIMUser("u1", "im1", "张三", "_image_avatar.png", null);
        IIMUserlogoNicknameEntity entity = new IIMUserlogoNicknameEntity();
        entity.result = new IMUserlogoNicknameInfo("u1", "im1", "张三丰", "_image_cover.png", null);
        store.replaceIMUser(entity);
        // The remark is matched by IM number, the same key that the replace used.
        store.updateIMUserRemark("老张", "im1");

        IMUserlogoNicknameInfo user = store.queryUserByIMLocal("im1");
        assertEquals(Arrays.asList("u1", "im1", "张三丰", "_image_cover.png", "老张"),
                Arrays.asList(user.User_Id, user.User_IM_Number, user.User_Name, user.User_Logo, user.User_Remark));
        // An unknown IM number reads back as null, not as an empty object.
        assertNull(store.queryUserByIMLocal("im2"));
    }

    @Test
    public void blockedGroupsAndExpressionsAreAddedOnceAndDeleted() {
        store.addBlockedGroupId("g1");
        // Adding g1 twice must still leave a single g1.
        store.addBlockedGroupId("g1");
        store.addBlockedGroupId("g2");
        store.deleteBlockedGroupId("g2");
        assertEquals(Collections.singletonList("g1"), store.getAllBlockedGroupIds());

        store.addExpression("http://e/1.gif", "10", "20");
        // Adding the same URL again updates the stored size to 30 by 40 instead of adding a row,
        // so three distinct URLs make three rows.
        store.addExpression("http://e/1.gif", "30", "40");
        store.addExpression("http://e/2.gif", "1", "1");
        store.addExpression("http://e/3.gif", "1", "1");
        CollectedExpressionBean first = store.queryExpressionByUrl("http://e/1.gif");
        assertEquals(Arrays.asList("30", "40"), Arrays.asList(first.getWidth(), first.getHeight()));
        assertEquals(3, store.getAllCollectedExpression().size());

        store.deleteExpression("http://e/2.gif");
        // Deletion is checked both by URL and by a list of beans read from the store.
        store.deleteExpressions(Collections.singletonList(first));
        assertEquals(Collections.singletonList("http://e/3.gif"), store.getAllCollectedExpressionUrls());
        assertNull(store.queryExpressionByUrl("http://e/1.gif"));
    }

    @Test
    public void groupRowsAreReadByTheirKeysAndTheStoreStaysWritable() {
        // helper can be reached because the test shares EaseDBImpl's package. Rows go in directly,
        // so the reads are checked apart from any write method.
        SQLiteDatabase db = store.helper.getWritableDatabase();
        // Group_User_Key here is the IM number followed by the group id, "im1" plus "g1", while
        // getGroupUserLocal takes the two separately.
        db.replace(EaseDBConst.TABLES.GROUP_USER, null, values("Group_User_Key", "im1g1", "User_Id", "u1",
                "User_Name", "张三", "User_Logo", "_image_avatar.png", "GroupId", "g1", "User_IM_Number", "im1",
                "GroupName", "研发", "Time", "1500000000"));
        db.replace(EaseDBConst.TABLES.GROUP_MEMBERS_INFO, null, values("GroupId", "g1",
                "User_Logos", "a.png,b.png", "User_Names", "张三,李四"));
        // With the database closed here, the store's reads below must still work after the
        // helper's database was closed.
        db.close();

        EaseGroupUserInfo member = store.getGroupUserLocal("im1", "g1");
        assertEquals(Arrays.asList("u1", "张三", "_image_avatar.png", "g1", "im1", "研发", "1500000000"),
                Arrays.asList(member.getUser_Id(), member.getUser_Name(), member.getUser_Logo(), member.getGroupId(),
                        member.getUser_IM_Number(), member.getGroupName(), member.getTime()));
        // The same user in another group is not found: both keys must match.
        assertNull(store.getGroupUserLocal("im1", "g2"));

        GroupMemberInfo info = store.queryGroupMemberInfoByIMLocal("g1");
        assertEquals("a.png,b.png", info.getUser_Logos());
        // the next write after the member query goes through
        store.addBlockedGroupId("g1");
        assertEquals(Collections.singletonList("g1"), store.getAllBlockedGroupIds());
    }

    private static ContentValues values(String... pairs) {
        ContentValues values = new ContentValues();
        // Arguments alternate key and value; an odd count makes pairs[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < pairs.length; i += 2) values.put(pairs[i], pairs[i + 1]);
        return values;
    }
}
