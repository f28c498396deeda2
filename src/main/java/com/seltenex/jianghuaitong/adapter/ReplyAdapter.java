/*
 * Binds each reply of a card's reply list to a row that shows one styled line of text, a like icon
 * and a like count, and hands row taps, long presses and like taps to a single registered
 * ReplyAdapterCallback. getView builds the line as replier name, an optional reply-to part and the
 * text, and setSpannableString then styles it by character offsets that must match how that string
 * was assembled. The card id, publisher id and card position are held alongside the list. They are
 * passed through to the callback unchanged.
 */
package com.seltenex.jianghuaitong.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.module.message.entity.ICardListEntity;

import java.util.List;

/**
 * @ClassName: ReplyAdapter
 * @Description: 评论列表
 */

public class ReplyAdapter extends BaseAdapter {
    private Context mContext;
    private List<ICardListEntity.ReplyInfo> mList;
    private ReplyAdapterCallback callback;
    private String mPublisherId;
    /**
     * Position of the owning card in its outer list; passed to the callback so the receiver can
     * tell which card the reply belongs to.
     */
    private int mDynamicPosition;
    private String mCard_ID;

    /**
     * Keeps the given list by reference; no callback is set until addCallback is called.
     */
    public ReplyAdapter(Context mContext, List<ICardListEntity.ReplyInfo> mList, String publisherId, String mCard_ID, int position) {
        this.mContext = mContext;
        this.mList = mList;
        mPublisherId = publisherId;
        this.mCard_ID = mCard_ID;
        this.mDynamicPosition = position;
    }

    /**
     * Swaps in a new list and card identity, then redraws every row so listeners capture the new
     * values.
     */
    public void updateAdapter(List<ICardListEntity.ReplyInfo> mList, String publisherId, String mCard_ID, int position) {
        this.mList = mList;
        mPublisherId = publisherId;
        this.mCard_ID = mCard_ID;
        this.mDynamicPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list rather than failing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Rows are recycled: a new row is inflated and its views cached in a ViewHolder only when
        // no old row is offered; otherwise the cached holder is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_reply, null);
            holder.reply = (TextView) convertView.findViewById(R.id.reply_content);
            holder.reply_name1 = (TextView) convertView.findViewById(R.id.reply_name1);
            holder.reply_name2 = (TextView) convertView.findViewById(R.id.reply_name2);
            holder.likePic = (ImageView) convertView.findViewById(R.id.iv_like);
            holder.likeQuantity = (TextView) convertView.findViewById(R.id.tv_like_quantity);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Copied into locals so the like-button listener created below can capture them.
        ImageView ivLikePic = holder.likePic;
        TextView tvLikeQuantity = holder.likeQuantity;


        final ICardListEntity.ReplyInfo info = mList.get(position);
        //当前评论是评论的那种情况
        if (TextUtils.isEmpty(info.Reply_To_Id) || TextUtils.equals(info.Reply_To_Id, info.Replyer_Id)) {
            // A reply with no target, or whose target is the replier, is treated as a plain
            // comment: only the first name is made clickable, opening the contact screen for the
            // replier.
            holder.reply_name1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent("android.intent.action.contact_detail");
                    intent.putExtra("EXTRA_USER_ID", info.Replyer_Id);
                    mContext.startActivity(intent);
                }
            });
        } else { //当前评论是回复另一个人的评论
            // Reply to someone else: both names open the contact screen, the second for the target
            // user.
            holder.reply_name1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent("android.intent.action.contact_detail");
                    intent.putExtra("EXTRA_USER_ID", info.Replyer_Id);
                    mContext.startActivity(intent);
                }
            });
            holder.reply_name2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent("android.intent.action.contact_detail");
                    intent.putExtra("EXTRA_USER_ID", info.Reply_To_Id);
                    mContext.startActivity(intent);
                }
            });
        }
        // Uses the same test as above, so the prefix and the styling in setSpannableString agree
        // on which layout is used.
        String pre = TextUtils.isEmpty(info.Reply_To_Id) || TextUtils.equals(info.Reply_To_Id, info.Replyer_Id) ?
                "：" :
                mContext.getString(R.string.reply) + info.Reply_To_Name + "：";
        // For example, replier "Amy", target "Bob", text "hi" gives "Amy" + reply word + "Bob：hi";
        // a plain comment gives "Amy：hi".
        String str = info.Replyer_Name + pre + info.Reply_Text;

        setSpannableString(holder.reply, str, info);


        // Only the string "1" counts as liked; null or any other value shows the unliked icon and
        // grey count.
        boolean isReplyPraise = "1".equals(info.isPraise) ? true : false;
        if (isReplyPraise) {
            holder.likePic.setImageResource(R.drawable.ic_like_click);
            holder.likeQuantity.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.color_button_back));
        } else {
            holder.likePic.setImageResource(R.drawable.ic_like_unclick);
            holder.likeQuantity.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.color_tip_light_gray_text));
        }
        holder.likeQuantity.setText(info.Count);

        // Tapping the row reports the reply together with the card's position, publisher id and
        // card id.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null)
                    callback.onReplyItemClick(info, mDynamicPosition, mPublisherId, mCard_ID);
            }
        });
        // Returning true consumes the long press, so no ordinary click follows it.
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (callback != null)
                    callback.onReplyItemLongClick(info, mDynamicPosition, v);
                return true;
            }
        });
        // The like state passed is the one read when this row was bound, not any state changed
        // after later taps.
        convertView.findViewById(R.id.fl_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null)
                    callback.onReplyItemLikeClick(info, ivLikePic, tvLikeQuantity, isReplyPraise);
            }
        });


        return convertView;
    }

    class ViewHolder {
        TextView reply_name1, reply_name2;
        TextView reply;
        TextView likeQuantity;
        ImageView likePic;
    }

    /**
     * Applies styles by offset: for "Amy"+reply word+"Bob：hi" the spans are 0–3 blue, 3–7 normal,
     * 7–10 blue and 10–end normal; for "Amy：hi" they are 0–3 blue and 3–end normal.
     */
    public void setSpannableString(TextView textView, String content, ICardListEntity.ReplyInfo info) {
        SpannableString spannableString = new SpannableString(content);
        int index = 0;
        TextAppearanceSpan span = new TextAppearanceSpan(textView.getContext(), R.style.emphasize_blue_text);
        int length1 = info.Replyer_Name.length();
        spannableString.setSpan(span, index, length1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        index += length1;

        //当前评论是回复另一个人的评论
        if (!TextUtils.isEmpty(info.Reply_To_Id) && !TextUtils.equals(info.Reply_To_Id, info.Replyer_Id)) {
            // The four characters right after the replier name are styled as the connecting text
            // before the target name.
            int length2 = 4;
            spannableString.setSpan(new TextAppearanceSpan(textView.getContext(), R.style.nomal_text), index, index + length2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            index += length2;

            spannableString.setSpan(new TextAppearanceSpan(textView.getContext(), R.style.emphasize_blue_text), index, index + info.Reply_To_Name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            index += info.Reply_To_Name.length();
        }
        // Everything after the names, including the colon and the reply text, gets normal style.
        spannableString.setSpan(new TextAppearanceSpan(textView.getContext(), R.style.nomal_text), index, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString, TextView.BufferType.SPANNABLE);
    }

    /**
     * Receives row taps, long presses and like taps; the receiver decides what each action does.
     */
    public interface ReplyAdapterCallback {
        void onReplyItemClick(ICardListEntity.ReplyInfo info, int position, String From_User_Id, String Card_Id);

        void onReplyItemLongClick(ICardListEntity.ReplyInfo info, int position, View view);

        void onReplyItemLikeClick(ICardListEntity.ReplyInfo info, ImageView likePic, TextView likeQuantity, boolean isLiked);
    }

    /**
     * Only one callback is held; a later call replaces the earlier one.
     */
    public void addCallback(ReplyAdapterCallback callback) {
        this.callback = callback;
    }

}
