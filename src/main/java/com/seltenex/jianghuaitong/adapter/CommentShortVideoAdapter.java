/*
 * Binds Comment objects into rows of a comment list built on BaseQuickAdapter, which calls convert
 * for each row it shows. Each row gets the commenter's avatar and name, an optional prefix naming
 * the parent commenter, and the comment text passed through EaseSmileUtils.getSmiledText. It also
 * gets a creation time formatted by TimeSwitcher. Taps on the text and the avatar are passed on to
 * the adapter's child-click callback.
 */
package com.seltenex.jianghuaitong.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.easeui.widget.AvatarImageView;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.found.bean.Comment;
import com.seltenex.jianghuaitong.utils.EaseSmileUtils;
import com.seltenex.jianghuaitong.utils.TimeSwitcher;
import com.seltenex.jianghuaitong.widgets.GlideRoundTransform;

import java.util.List;

public class CommentShortVideoAdapter extends BaseQuickAdapter<Comment,BaseViewHolder> {
    public CommentShortVideoAdapter(@Nullable List<Comment> data) {
        super(R.layout.item_comment_short_video, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Comment item) {
        AvatarImageView ivAvater = (AvatarImageView) helper.getView(R.id.iv_avatar);
        // Underscores in the logo value become slashes before the value is appended to the image
        // host URL. The image is loaded with a rounding transform, a placeholder while loading and
        // a default avatar on error.
        Glide.with(mContext).load(IParams.URL.HOST_IMAGE_URL + item.getUser_logo().replace("_", "/"))
                .transform(new GlideRoundTransform(mContext))
                .placeholder(R.drawable.default_icon_load)
                .error(R.drawable.ic_default_avatar)
                .into(ivAvater);
        helper.setText(R.id.tv_user_name, item.getUser_name());
        TextView tvCommentContentPre = (TextView) helper.getView(R.id.tv_comment_content_pre);
        TextView tvCommentContent = (TextView) helper.getView(R.id.tv_comment_content);
        // When a parent user name exists, it is put into the format string and found with indexOf,
        // and only that span is colored. For example, a four-character name found at index 3
        // colors characters 3 to 6. With no parent name the prefix view is hidden.
        if (!TextUtils.isEmpty(item.getParent_user_Name())) {
            tvCommentContentPre.setVisibility(View.VISIBLE);
            String relationDes = String.format(mContext.getString(R.string.forum_someone_reply_to_someone), item.getParent_user_Name());
            int start = relationDes.indexOf(item.getParent_user_Name());
            int end = start + item.getParent_user_Name().length();
            SpannableString spannableString = new SpannableString(relationDes);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#70bafe")), start, end, 0);
            tvCommentContentPre.setText(spannableString);
        } else {
            tvCommentContentPre.setVisibility(View.GONE);
        }
        Spannable commentContentSpan = EaseSmileUtils.getSmiledText(mContext, item.getComment_content());
        // The smiley-processed text is set as SPANNABLE so its spans stay on the displayed text.
        tvCommentContent.setText(commentContentSpan, TextView.BufferType.SPANNABLE);
        helper.setText(R.id.tv_comment_time, TimeSwitcher.getInstance().getTimeFormatText(item.getCreate_time()));

        // Registers these child views so that taps on them reach the item-child click callback set
        // on the adapter.
        helper.addOnClickListener(R.id.tv_comment_content);
        helper.addOnClickListener(R.id.iv_avatar);
    }
}
