/*
 * Binds liked-video items to rows that hold a video view, an avatar, a title and like and comment
 * counts. The constructor keeps the caller's list and builds one player configuration that every
 * bound row's video view reuses. onBindViewHolder turns stored paths into URLs, chooses between a
 * text avatar and an image, and sets a click listener that sends the item's user id to the hosting
 * Activity through avatarOperate.
 */
package com.seltenex.jianghuaitong.activity.me;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.hyphenate.easeui.widget.AvatarImageView;
import com.seltenex.jianghuaitong.IntentAction;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.bean.MyLoveBean;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;

import java.util.List;

public class MyLoveVideoAcdapter extends RecyclerView.Adapter<MyLoveVideoAcdapter.ViewHolder> {
    /**
     * Built once in the constructor and shared by all rows, with caching on, a surface view,
     * looping playback, registration with the player manager and Android's MediaPlayer.
     */
    private final PlayerConfig playerConfig;
    private Context mContext;
    /**
     * This is the caller's list, not a copy. getItemCount and binding read it directly, so the
     * caller's changes show once the caller notifies the adapter.
     */
    private List<MyLoveBean.VideoLikeListBean> mDataList;

    /**
     * mContext must be an Activity, because avatarOperate casts it to start the detail screen; a
     * plain Context there throws ClassCastException.
     */
    public MyLoveVideoAcdapter(Context context, List<MyLoveBean.VideoLikeListBean> dataList){
        this.mContext = context;
        this.mDataList = dataList;
        playerConfig = new PlayerConfig.Builder()
                .enableCache()
                .usingSurfaceView()
                .setLooping()
                .addToPlayerManager()
                .usingAndroidMediaPlayer()
                .build();
    }
    
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent still supplies
        // the layout params.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_user_short_video_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        //设置显示的数据
        MyLoveBean.VideoLikeListBean shortVideo = mDataList.get(position);

        // Stored paths use "_" where the URL needs "/". For example, "a_b.jpg" becomes
        // HOST_IMAGE_URL + "a/b.jpg". An item without a video gets no video URL.
        String shortImage = IParams.URL.HOST_IMAGE_URL + shortVideo.getShort_image().replace("_","/");
        String shortVideoUrl = shortVideo.getShort_video() == null ? null : IParams.URL.HOST_IMAGE_URL + shortVideo.getShort_video().replace("_", "/");
        holder.videoView.setUrl(shortVideoUrl);
        holder.videoView.setPlayerConfig(playerConfig);
        holder.videoView.setScreenScale(3);

        // Without a video, the avatar shows text instead of an image. With no title as well, it is
        // hidden; a row bound again for another item shows it again.
        holder.ivAvatar.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(shortVideo.getShort_video())) {
            String title = shortVideo.getTitle();
            if (TextUtils.isEmpty(title)) {
                holder.ivAvatar.setVisibility(View.GONE);
            } else {
                // Shows at most the last two characters of the title. For example, "abcd" shows
                // "cd", while "ab" stays "ab".
                holder.ivAvatar.setTextAndColor(title.length() <= 2 ? title : title.substring(title.length()-2), ContextCompat.getColor(mContext, R.color.avatar_image_bg_color));
            }
        } else {
            // The image uses the placeholder while loading and ic_default_avatar if loading fails.
            Glide.with(mContext)
                    .load(shortImage)
                    .placeholder(R.drawable.default_icon_load)
                    .error(R.drawable.ic_default_avatar)
                    .into(holder.ivAvatar);
        }

        // Each bind replaces the old listener with a new one that holds the position this row was
        // bound with.
        holder.ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                avatarOperate(position);
            }
        });
        
        holder.tvTitle.setText(shortVideo.getTitle());
        // Only the string "1" selects the like icon. Null or any other value clears it, so a
        // recycled row never keeps the last item's state.
        holder.ivPraise.setSelected("1".equals(shortVideo.getIs_like()));
        holder.tvPraise.setText(String.valueOf(shortVideo.getVideo_like_count()));
        holder.tvComment.setText(String.valueOf(shortVideo.getVideo_comment_count()));
        // Fades the play button to fully transparent on each bind.
        holder.ivPlayButton.animate().alpha(0F).start();
        
    }
    
    private void avatarOperate(int position) {
        // Starts the screen registered for this action string with the item's user id. The result
        // returns to the hosting Activity's onActivityResult under USER_SHORT_VIDEO_DETAIL.
        MyLoveBean.VideoLikeListBean shortVideo = mDataList.get(position);
        ((Activity)mContext).startActivityForResult(new Intent("android.intent.action.user_short_video_detail")
                .putExtra("EXTRA_USER_ID", shortVideo.getUser_id()), IntentAction.CODE.USER_SHORT_VIDEO_DETAIL);
    }
    
    @Override
    public int getItemCount() {
        return mDataList.size();
    }
    
    /**
     * Looks up each row view once, when the row is created, so binding only sets values.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        IjkVideoView videoView;
        ImageView ivPlayButton;
        ImageView ivThumbnailImage;
        RelativeLayout rootView;
        AvatarImageView ivAvatar;
        ImageView ivPraise;
        TextView tvPraise;
        ImageView ivComment;
        TextView tvComment;
        TextView tvTitle;
    
        public ViewHolder(View itemView) {
            super(itemView);
            videoView = (IjkVideoView) itemView.findViewById(R.id.video_view);
            ivPlayButton = (ImageView) itemView.findViewById(R.id.img_play);
            ivThumbnailImage = (ImageView) itemView.findViewById(R.id.iv_thumbnail_image);
            rootView = (RelativeLayout) itemView.findViewById(R.id.root_view);
            ivAvatar = (AvatarImageView) itemView.findViewById(R.id.iv_avatar);
            ivPraise = (ImageView) itemView.findViewById(R.id.iv_praise);
            tvPraise = (TextView) itemView.findViewById(R.id.tv_praise);
            ivComment = (ImageView) itemView.findViewById(R.id.iv_comment);
            tvComment = (TextView) itemView.findViewById(R.id.tv_comment);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}
