/*
 * Checks that the like-list adapter shows each liker as its own item in a horizontal RecyclerView,
 * joined into one comma list. It also checks that clicking a name opens that liker's contact
 * detail. The liker helper fills only the id and name of ICardListEntity.PointInfo, and layout is
 * forced so that both rows exist before they are read.
 */
package com.seltenex.jianghuaitong.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.contact.ContactDetailAct;
import com.seltenex.jianghuaitong.module.message.entity.ICardListEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DianZanRenListAdapterTest {
    private static ICardListEntity.PointInfo liker(String id, String name) {
        ICardListEntity.PointInfo p = new ICardListEntity.PointInfo();
        p.Action_User_Id = id;
        p.Action_User_Name = name;
        return p;
    }

    /** The likers read as one comma list, and a name opens that user's contact detail. */
    @Test
    public void likersReadAsOneListAndANameOpensTheContact() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(new DianZanRenListAdapter(activity, Arrays.asList(liker("1002", "李娜"), liker("1003", "王强"))));
        activity.setContentView(list);
        // A 480-pixel width leaves room for both short names, and only rows that fit get view
        // holders to read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 100);

        TextView first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name);
        TextView second = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.name);
        assertEquals("李娜", first.getText().toString());
        // Every row after the first gets a leading comma and the first gets none, so the two rows
        // read as one list.
        assertEquals(",王强", second.getText().toString());
        second.performClick();
        // The started intent carries the clicked liker's id, 1003, not the first row's id.
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals("1003", open.getStringExtra("EXTRA_USER_ID"));
        // Resolving through the package manager confirms that the intent targets ContactDetailAct.
        assertEquals(ContactDetailAct.class.getName(), activity.getPackageManager().resolveActivity(open, 0).activityInfo.name);
    }
}
