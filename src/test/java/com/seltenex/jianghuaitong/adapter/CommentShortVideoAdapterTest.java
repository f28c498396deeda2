/*
 * Binds the short-video comment adapter to a real RecyclerView in a bare activity, with two
 * comments parsed by Gson. One is plain and one is a reply carrying parent_user_Name. After a
 * forced 480 by 800 layout, the test reads the bound row views. It checks that the reply prefix is
 * hidden for the plain comment and shown with the parent's name for the reply, and that an avatar
 * click reaches the child-click listener with the row's position.
 */
package com.seltenex.jianghuaitong.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.module.found.bean.Comment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommentShortVideoAdapterTest {
    /** A comment row shows its author, text and time; a reply adds "回复 name" before it; the avatar reports a child click. */
    @Test
    public void rowsShowCommentAndReplyAndReportTheAvatar() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Gson gson = new Gson();
        // Gson parses leniently here, accepting unquoted keys and single-quoted strings; the keys
        // must match Comment's fields, including the capital N in parent_user_Name.
        Comment plain = gson.fromJson("{user_logo:'_image_avatar.png',user_name:'李娜',comment_content:'太真实了',create_time:'2024-12-01 12:30:00'}", Comment.class);
        Comment reply = gson.fromJson("{user_logo:'_image_avatar.png',user_name:'张伟',parent_user_Name:'李娜',comment_content:'哈哈谢谢',create_time:'2024-12-01 13:30:00'}", Comment.class);
        CommentShortVideoAdapter adapter = new CommentShortVideoAdapter(Arrays.asList(plain, reply));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        adapter.bindToRecyclerView(list);
        int[] clicked = {-1};
        // The one-slot array lets the lambda record a result: -1 means no click arrived, and -2
        // means some child other than the avatar was clicked.
        adapter.setOnItemChildClickListener((a, view, position) -> clicked[0] = view.getId() == R.id.iv_avatar ? position : -2);
        // Without an explicit measure and layout the RecyclerView creates no rows, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        View first = list.findViewHolderForAdapterPosition(0).itemView;
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("李娜", ((TextView) first.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("太真实了", ((TextView) first.findViewById(R.id.tv_comment_content)).getText().toString());
        assertEquals(View.GONE, first.findViewById(R.id.tv_comment_content_pre).getVisibility());
        // The time is only checked to be non-empty, since this test does not fix its displayed
        // format.
        assertTrue(((TextView) first.findViewById(R.id.tv_comment_time)).getText().length() > 0);
        TextView pre = second.findViewById(R.id.tv_comment_content_pre);
        assertEquals(View.VISIBLE, pre.getVisibility());
        assertEquals("回复 李娜", pre.getText().toString());
        second.findViewById(R.id.iv_avatar).performClick();
        // 1 is the reply row's adapter position, so the listener saw the avatar id at that
        // position.
        assertEquals(1, clicked[0]);
    }
}
