/*
 * Binds a ShortVideo to a grid cell. Glide loads the cover from HOST_IMAGE_URL, the heart's
 * selected state follows is_like, and the like count is shown as text.
 */
package com.seltenex.jianghuaitong.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.found.bean.ShortVideo;

import java.util.List;

/**
 * Grid cell of a short video: its cover, whether the user liked it and its like count.
 */
public class ShortVideoCommonFragmentAdapter extends BaseQuickAdapter<ShortVideo, BaseViewHolder> {

    public ShortVideoCommonFragmentAdapter(@Nullable List<ShortVideo> data) {
        super(R.layout.item_short_video_common_fragment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShortVideo item) {
        ImageView ivVideoThumbnail = helper.getView(R.id.iv_video_thumbnail);
        // Each underscore in the stored image path is turned into a slash before it is appended to
        // HOST_IMAGE_URL; for example "a_b.jpg" is loaded from HOST_IMAGE_URL + "a/b.jpg".
        Glide.with(mContext).load(IParams.URL.HOST_IMAGE_URL + item.getShort_image().replace("_", "/"))
                .placeholder(R.drawable.default_icon_load)
                .error(R.drawable.default_icon)
                .into(ivVideoThumbnail);
        ImageView ivPraise = helper.getView(R.id.iv_praise);
        // Only the exact string "1" marks a liked video. A null or any other value leaves the
        // heart unselected.
        ivPraise.setSelected("1".equals(item.getIs_like()));
        helper.setText(R.id.tv_praise, String.valueOf(item.getVideo_like_count()));
    }
}
