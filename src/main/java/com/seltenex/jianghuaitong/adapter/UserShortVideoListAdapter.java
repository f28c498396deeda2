/*
 * RecyclerView adapter in which every page holds an IjkVideoView for one ShortVideo. The
 * constructor builds one PlayerConfig, and all players share it: caching, SurfaceView rendering,
 * looping and registration with the player manager. onBindViewHolder sets the player's URL and
 * config, the cover, the avatar, the title and the counts, but does not start playback.
 * getLayoutId is the hook VideoAdapter overrides, so any layout it returns must hold every view id
 * ViewHolder looks up.
 */
package com.seltenex.jianghuaitong.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.hyphenate.easeui.widget.AvatarImageView;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.found.bean.ShortVideo;

import java.util.List;

/**
 * Full-screen pages of the vertical video players: one player per video, with its cover, author,
 * title, like and comment counts. The hosting activity binds the buttons of the page on screen.
 */
public class UserShortVideoListAdapter extends RecyclerView.Adapter<UserShortVideoListAdapter.ViewHolder> {
    /**
     * Built once and given to every player this adapter binds.
     */
    private final PlayerConfig mPlayerConfig;
    /**
     * This must be an Activity, because the avatar click casts it in order to call
     * startActivityForResult.
     */
    private Context mContext;
    private List<ShortVideo> mDataList;

    public UserShortVideoListAdapter(Context context, List<ShortVideo> dataList) {
        this.mContext = context;
        this.mDataList = dataList;
        mPlayerConfig = new PlayerConfig.Builder()
                .enableCache()
                .usingSurfaceView()
                .setLooping()
                .addToPlayerManager()
                .build();
    }

    /**
     * A layout returned here that lacks one of ViewHolder's ids leaves that field null, and
     * onBindViewHolder then fails on it.
     */
    protected int getLayoutId() {
        return R.layout.item_user_short_video_list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ShortVideo shortVideo = mDataList.get(position);
        // The video path gets the same underscore-to-slash change as the image paths.
        holder.videoView.setUrl(IParams.URL.HOST_IMAGE_URL + shortVideo.getShort_video().replace("_", "/"));
        holder.videoView.setPlayerConfig(mPlayerConfig);
        holder.videoView.setScreenScale(3);
        Glide.with(mContext)
                .load(IParams.URL.HOST_IMAGE_URL + shortVideo.getShort_image().replace("_", "/"))
                .placeholder(R.drawable.default_icon_load)
                .error(R.drawable.default_icon)
                .into(holder.ivThumbnailImage);
        // The avatar is chosen in this order: the logo image if there is one; otherwise the last
        // two characters of the user name drawn as text, so "abcd" shows "cd"; otherwise the
        // default avatar drawable.
        String userName = shortVideo.getUser_name();
        if (!TextUtils.isEmpty(shortVideo.getUser_logo())) {
            Glide.with(mContext)
                    .load(IParams.URL.HOST_IMAGE_URL + shortVideo.getUser_logo().replace("_", "/"))
                    .placeholder(R.drawable.default_icon_load)
                    .error(R.drawable.ic_default_avatar)
                    .into(holder.ivAvatar);
        } else if (!TextUtils.isEmpty(userName)) {
            // Clearing cancels any Glide load still pending for this recycled view, so an image
            // from an earlier item cannot replace the text avatar later.
            Glide.clear(holder.ivAvatar);
            holder.ivAvatar.setTextAndColor(userName.length() > 2 ? userName.substring(userName.length() - 2) : userName,
                    ContextCompat.getColor(mContext, R.color.avatar_image_bg_color));
        } else {
            Glide.clear(holder.ivAvatar);
            holder.ivAvatar.setImageResource(R.drawable.ic_default_avatar);
        }
        // A new listener is set on every bind, and it captures the final shortVideo, so each tap
        // opens the user of the item bound at that moment. The result for request 23 comes back to
        // the hosting activity's onActivityResult.
        holder.ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity) mContext).startActivityForResult(new Intent("android.intent.action.user_short_video_detail")
                        .putExtra("EXTRA_USER_ID", shortVideo.getUser_id()), 23);
            }
        });
        holder.tvTitle.setText(shortVideo.getTitle());
        // Only "1" counts as liked, the same rule as in the grid adapter.
        holder.ivPraise.setSelected("1".equals(shortVideo.getIs_like()));
        holder.tvPraise.setText(String.valueOf(shortVideo.getVideo_like_count()));
        holder.tvComment.setText(String.valueOf(shortVideo.getVideo_comment_count()));
        // The play button is faded to fully transparent on every bind, including for pages that
        // are reused.
        holder.ivPlayButton.animate().alpha(0F).start();
    }

    @Override
    public int getItemCount() {
        // A null list means no pages.
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Looks up each child view once per page view, so binding does no lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        IjkVideoView videoView;
        ImageView ivPlayButton;
        ImageView ivThumbnailImage;
        AvatarImageView ivAvatar;
        ImageView ivPraise;
        TextView tvPraise;
        TextView tvComment;
        TextView tvTitle;

        ViewHolder(View itemView) {
            super(itemView);
            videoView = itemView.findViewById(R.id.video_view);
            ivPlayButton = itemView.findViewById(R.id.img_play);
            ivThumbnailImage = itemView.findViewById(R.id.iv_thumbnail_image);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            ivPraise = itemView.findViewById(R.id.iv_praise);
            tvPraise = itemView.findViewById(R.id.tv_praise);
            tvComment = itemView.findViewById(R.id.tv_comment);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }
}
