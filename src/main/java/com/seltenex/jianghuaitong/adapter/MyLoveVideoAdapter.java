/*
 * Shows liked short videos using BaseQuickAdapter. convert binds each VideoLikeListBean into
 * item_short_video_common_fragment: it loads the thumbnail with Glide, marks the praise icon by
 * the like flag and prints the like count.
 */
package com.seltenex.jianghuaitong.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.bean.MyLoveBean;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;

import java.util.List;

public class MyLoveVideoAdapter extends BaseQuickAdapter<MyLoveBean.VideoLikeListBean, BaseViewHolder> {

    public MyLoveVideoAdapter(@Nullable List<MyLoveBean.VideoLikeListBean> data) {
        super(R.layout.item_short_video_common_fragment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyLoveBean.VideoLikeListBean item) {
        ImageView ivVideoThumbnail = helper.getView(R.id.iv_video_thumbnail);
        // The stored path uses underscores in place of slashes, so "v_ab.jpg" becomes
        // HOST_IMAGE_URL + "v/ab.jpg".
        String image_url = IParams.URL.HOST_IMAGE_URL + item.getShort_image().replace("_", "/");
        Glide.with(mContext).load(image_url)
                .placeholder(R.drawable.default_icon_load)
                .error(R.drawable.default_icon)
                .into(ivVideoThumbnail);
        ImageView ivPraise = helper.getView(R.id.iv_praise);
        // Only the string "1" marks the video as liked; any other value, including null, leaves
        // the praise icon unselected.
        ivPraise.setSelected("1".equals(item.getIs_like()));
        // The count is converted to a String so that the text overload of setText is chosen.
        helper.setText(R.id.tv_praise, String.valueOf(item.getVideo_like_count()));
    }

}
