/*
 * Builds group-member rows from user details fetched through ContactManager for a signed-in user,
 * then appends an add tile and a subtract tile that differ only by item type. View holders are
 * created and bound directly through the adapter with no layout pass, so every position gets a
 * row. The test checks the names and avatars on member rows, and that the item-click listener
 * reports the item type and position for members and tiles alike.
 */
package com.seltenex.jianghuaitong.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltenex.jianghuaitong.Backend;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.module.contact.entity.UserDetailEntity;
import com.seltenex.jianghuaitong.module.contact.entity.UserDetailInfo;
import com.seltenex.jianghuaitong.module.contact.http.ContactCallback;
import com.seltenex.jianghuaitong.module.contact.http.ContactManager;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class GroupChatInfoAdapterTest {
    @Rule
    public Backend.Running backend = Backend.signedIn("13800000001", "123456");

    @Test
    public void membersShowNameAndAvatarAndTilesReportTheirType() throws Exception {
        List<UserDetailInfo> members = new ArrayList<>();
        for (String id : new String[]{"1002", "1003"}) {
            // The fetches run one at a time with a wait after each, so members keeps the order
            // 1002 then 1003 and the row indexes below match.
            ContactManager.getInstance().userDetail(id, new ContactCallback<UserDetailEntity>() {
                @Override
                public void onResponseSuccess(UserDetailEntity entity) {
                    members.add(entity.getResult());
                }

                @Override
                public void onResponseFailure(BaseEntity entity) {
                    fail(entity.getMessage());
                }
            });
            // The list must hold one entry after the first id and two after the second; a failure
            // callback ends the test through fail.
            Backend.waitFor(() -> members.size() == (id.equals("1002") ? 1 : 2));
        }

        // Each tile is an empty UserDetailInfo, so its item type alone tells the adapter which row
        // to build.
        for (int type : new int[]{GroupChatInfoAdapter.ITEM_ADD, GroupChatInfoAdapter.ITEM_SUBSTRACT}) {
            UserDetailInfo tile = new UserDetailInfo();
            tile.setItemType(type);
            members.add(tile);
        }

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView parent = new RecyclerView(host);
        parent.setLayoutManager(new LinearLayoutManager(host));
        GroupChatInfoAdapter adapter = new GroupChatInfoAdapter(members);
        List<String> clicks = new ArrayList<>();
        adapter.setOnItemClickListener((view, type, position) -> clicks.add(type + "@" + position));
        RecyclerView.ViewHolder[] rows = new RecyclerView.ViewHolder[adapter.getItemCount()];
        for (int i = 0; i < rows.length; i++) {
            // Creating and binding through the adapter needs no layout, so all four rows exist
            // whatever space the parent has.
            rows[i] = adapter.createViewHolder(parent, adapter.getItemViewType(i));
            adapter.bindViewHolder(rows[i], i);
        }
        assertEquals("李娜", ((TextView) rows[0].itemView.findViewById(R.id.tv_name)).getText().toString());
        ImageView logo = rows[0].itemView.findViewById(R.id.iv_avatar);
        // The first member's logo loads asynchronously, so the test waits for a drawable instead
        // of checking at once.
        Backend.waitFor(() -> logo.getDrawable() != null);                                     // the logo from the stand-in
        assertEquals("王强", ((TextView) rows[1].itemView.findViewById(R.id.tv_name)).getText().toString());
        // The second member's avatar view has no drawable, since its avatar is drawn as text.
        assertNull(((ImageView) rows[1].itemView.findViewById(R.id.iv_avatar)).getDrawable());      // text avatar

        rows[1].itemView.performClick();
        rows[2].itemView.performClick();
        rows[3].itemView.performClick();
        // Each entry is type@position, so ITEM_NORMAL@1 is the click on the second member, and the
        // tiles report their own types at positions 2 and 3.
        assertEquals(List.of(GroupChatInfoAdapter.ITEM_NORMAL + "@1", GroupChatInfoAdapter.ITEM_ADD + "@2",
                GroupChatInfoAdapter.ITEM_SUBSTRACT + "@3"), clicks);
    }
}
