/*
 * Builds one ReplyInfo and checks the single row ReplyAdapter renders for it. It covers the joined
 * reply text, which stretches of that text carry the name color, the like count and the contact
 * screen each name opens. A bare Robolectric Activity serves as the context.
 */
package com.seltenex.jianghuaitong.adapter;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.module.message.entity.ICardListEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReplyAdapterTest {
    /** A reply row reads "replier 回复 name：text" with both names highlighted, shows its likes, and each name opens its contact. */
    @Test
    public void replyRowHighlightsBothNamesShowsLikesAndOpensEachContact() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ICardListEntity.ReplyInfo info = new ICardListEntity.ReplyInfo();
        info.Replyer_Id = "1001";
        info.Replyer_Name = "张伟";
        info.Reply_To_Id = "1002";
        info.Reply_To_Name = "李娜";
        info.Reply_Text = "哈哈谢谢";
        info.isPraise = "1";
        info.Count = "3";
        ReplyAdapter adapter = new ReplyAdapter(activity, Arrays.asList(info), "1001", "c1", 0);
        // The row is inflated fresh, with no convertView and a FrameLayout as parent.
        View row = adapter.getView(0, null, new FrameLayout(activity));

        TextView text = row.findViewById(R.id.reply_content);
        String content = text.getText().toString();
        // The expected text is the replier, the R.string.reply word, the replied-to name, a
        // full-width colon and the reply; reading the word with getString keeps the check
        // independent of that resource's value.
        assertEquals("张伟" + activity.getString(R.string.reply) + "李娜：哈哈谢谢", content);
        Spanned spans = (Spanned) text.getText();
        // Collects the text under each TextAppearanceSpan of that color, each followed by '|', so
        // both the order and the exact boundaries are checked: "张伟|李娜|" means the two names and
        // nothing of the body are colored.
        StringBuilder blue = new StringBuilder();
        for (TextAppearanceSpan span : spans.getSpans(0, content.length(), TextAppearanceSpan.class)) {
            // getTextColor is null for a span that sets no color, hence the null check before
            // reading it.
            if (span.getTextColor() != null && span.getTextColor().getDefaultColor()
                    == 0xFF1E88E5) {
                blue.append(content, spans.getSpanStart(span), spans.getSpanEnd(span)).append('|');
            }
        }
        assertEquals("张伟|李娜|", blue.toString());
        assertEquals("3", ((TextView) row.findViewById(R.id.tv_like_quantity)).getText().toString());

        row.findViewById(R.id.reply_name1).performClick();
        // getNextStartedActivity removes the intent it returns, so the second click's checks see
        // only its own intent.
        assertEquals("1001", shadowOf(activity).getNextStartedActivity().getStringExtra("EXTRA_USER_ID"));
        row.findViewById(R.id.reply_name2).performClick();
        // peekNextStartedActivity reads the action without removing the intent, leaving it for the
        // extra check on the next line.
        assertEquals("android.intent.action.contact_detail", shadowOf(activity).peekNextStartedActivity().getAction());
        assertEquals("1002", shadowOf(activity).getNextStartedActivity().getStringExtra("EXTRA_USER_ID"));
    }
}
