/*
 * Lays out group chat members in a RecyclerView together with add and subtract entries, and each
 * row's view type comes from its UserDetailInfo's getItemType. onCreateViewHolder inflates one of
 * three layouts by that type and keeps the parent's context for later image loading.
 * onBindViewHolder fills member rows with a name and either a loaded logo or a text avatar. It
 * also attaches click listeners that report the view, the row type and the position to the
 * OnRecyclerViewItemClickListener. The add and subtract entries are ordinary items in the same
 * list, so the caller decides where they appear.
 */
package com.seltenex.jianghuaitong.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.widget.AvatarImageView;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.contact.entity.UserDetailInfo;

import java.util.List;

public class GroupChatInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * getItemType must return one of these three values; onCreateViewHolder compares against them
     * to choose the layout and holder.
     */
    public static final int ITEM_NORMAL = 0;
    public static final int ITEM_ADD = 1;
    public static final int ITEM_SUBSTRACT = 2;
    private List<UserDetailInfo> mUserDetailInfoList;
    private Context mContext;
    private OnRecyclerViewItemClickListener mOnItemClickListener;

    public GroupChatInfoAdapter(List<UserDetailInfo> userDetailInfoList) {
        mUserDetailInfoList = userDetailInfoList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is taken from the parent here and reused by onBindViewHolder for Glide and
        // colors. This works because RecyclerView creates a holder before binding it.
        mContext = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        RecyclerView.ViewHolder holder = null;
        if (viewType == ITEM_NORMAL) {
            View normalItemView = inflater.inflate(R.layout.item_group_chat_info_recyclerview, parent, false);
            holder = new NormalViewHolder(normalItemView);
        } else if (viewType == ITEM_ADD) {
            View addItemView = inflater.inflate(R.layout.footer_view_group_chat_info_add, parent, false);
            addItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, (Integer) v.getTag(), ITEM_ADD);
                    }
                }
            });
            holder = new AddViewHolder(addItemView);
        } else if (viewType == ITEM_SUBSTRACT) {
            View subtractItemView = inflater.inflate(R.layout.footer_view_group_chat_info_subtract, parent, false);
            subtractItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, (Integer) v.getTag(), ITEM_SUBSTRACT);
                    }
                }
            });
            holder = new SubtractViewHolder(subtractItemView);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof NormalViewHolder) {
            NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
            UserDetailInfo userDetailInfo = mUserDetailInfoList.get(position);
            normalViewHolder.tvName.setText(userDetailInfo.getUser_Name());
            normalViewHolder.ivAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (!TextUtils.isEmpty(userDetailInfo.getUser_Logo())) {
                // Underscores in the stored logo become slashes, and the result is appended to the
                // image host URL.
                String url = IParams.URL.HOST_IMAGE_URL + userDetailInfo.getUser_Logo().replaceAll("_", "/");
                Glide.with(mContext)
                        .load(url)
                        .placeholder(R.drawable.default_icon_load)
                        .error(R.drawable.ic_default_avatar)
                        .into(normalViewHolder.ivAvatar);
            } else {
                // Without a logo, the avatar shows text. A name longer than two characters is cut
                // to its last two, e.g. "ABCD" gives "CD", while a name of two characters or fewer
                // is shown whole.
                String imageUserName = userDetailInfo.getUser_Name();
                normalViewHolder.ivAvatar.setTextAndColor(imageUserName.length() > 2 ? imageUserName.substring(imageUserName.length() - 2) : imageUserName, ContextCompat.getColor(mContext, R.color.avatar_image_bg_color));
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // Member taps report ITEM_NORMAL as the type, together with the position
                        // captured at bind time.
                        mOnItemClickListener.onItemClick(v, ITEM_NORMAL, position);
                    }
                }
            });
        } else if (holder instanceof AddViewHolder) {
            // This is the same itemView that got a listener in onCreateViewHolder, so the listener
            // set here replaces that one. Clicks report the type first and the bind position
            // second.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, ITEM_ADD, position);
                    }
                }
            });
        } else if (holder instanceof SubtractViewHolder) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, ITEM_SUBSTRACT, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mUserDetailInfoList == null ? 0 : mUserDetailInfoList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With a null or empty list the item count is 0, so RecyclerView asks for no position and
        // the fallback to the default type is not reached during binding.
        return mUserDetailInfoList != null && mUserDetailInfoList.size() > 0 ? mUserDetailInfoList.get(position).getItemType() : super.getItemViewType(position);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Receives the clicked view, one of the ITEM_* types and the adapter position of the row.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int type, int position);
    }

    /**
     * Holds the avatar and name views of a member row. The add and subtract holders keep no view
     * references because their whole itemView is the click target.
     */
    public class NormalViewHolder extends RecyclerView.ViewHolder {

        AvatarImageView ivAvatar;
        TextView tvName;

        public NormalViewHolder(View itemView) {
            super(itemView);
            ivAvatar = (AvatarImageView) itemView.findViewById(R.id.iv_avatar);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    public class AddViewHolder extends RecyclerView.ViewHolder {
        public AddViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class SubtractViewHolder extends RecyclerView.ViewHolder {
        public SubtractViewHolder(View itemView) {
            super(itemView);
        }
    }
}
