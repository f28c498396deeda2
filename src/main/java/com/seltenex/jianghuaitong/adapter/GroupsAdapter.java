/*
 * Feeds a ListView of chat groups: each row shows the group name, a nine-grid avatar built from
 * member logo paths, and a member count that arrives later. getView reuses rows through
 * ViewHolder. setGroupAvatar looks up the optional per-group member info map and hands a list of
 * logo strings to initNineGridImageView, which binds them into the grid with Glide. The member
 * count is fetched by a background thread started on every bind. The row's count TextView is
 * tagged with the group id so that a late answer for a recycled row is dropped.
 */
package com.seltenex.jianghuaitong.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.adapter.NineGridImageViewAdapter;
import com.hyphenate.easeui.widget.NineGridImageView;
import com.hyphenate.exceptions.HyphenateException;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.contact.entity.GroupMemberInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 *     desc  : 群列表适配器
 * </pre>
 */

public class GroupsAdapter extends BaseAdapter {

    /**
     * Must be an Activity whenever getView runs, because the count thread casts it to post its
     * result back to the UI thread.
     */
    private Context mContext;
    private List<EMGroup> mList;
    /**
     * Keyed by group id and set only by the second constructor. When it is null, or has no entry
     * for a group, that group's avatar falls back to a single group icon.
     */
    private Map<String, GroupMemberInfo> mGroupMemberInfoMap;

    public GroupsAdapter(Context mContext, List<EMGroup> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }
    public GroupsAdapter(Context mContext, List<EMGroup> mList, Map<String, GroupMemberInfo> mGroupMemberInfoMap) {
        this.mContext = mContext;
        this.mList = mList;
        this.mGroupMemberInfoMap = mGroupMemberInfoMap;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getItem and getView are not asked for rows in that case.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when there is no view to recycle; the holder is stored as the
        // view's tag so later binds skip the findViewById lookups.
        if (convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_groups, null);
            holder.mAivAvatar = convertView.findViewById(R.id.item_groups_avatar);
            holder.mTvName = convertView.findViewById(R.id.item_groups_name);
            holder.mTvContent = convertView.findViewById(R.id.item_groups_content);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        final EMGroup emGroup = mList.get(position);
        String groupName = emGroup.getGroupName();

        if ("FoundCallback".equals(groupName)) {
        }

        holder.mTvName.setText(groupName);
        // The avatar is rebuilt on every bind, since a recycled row still holds the previous
        // group's grid.
        setGroupAvatar(emGroup.getGroupId(), holder.mAivAvatar);
        // Cleared first so a recycled row does not keep showing the previous group's count while
        // the new one loads.
        holder.mTvContent.setText("");
        // The group id tag marks which group owns this row now; the UI-thread callback compares
        // against it before writing the count.
        holder.mTvContent.setTag(emGroup.getGroupId());
        // Copied into a final local because holder is assigned in two branches and the anonymous
        // thread and runnable need a final reference.
        final ViewHolder itemHolder = holder;
        // getGroupFromServer is a network call, so it runs off the main thread. The result is
        // posted back with runOnUiThread because views may only be touched on the UI thread.
        // mContext must therefore be an Activity. A recycled row shows only the count of the group
        // it now holds.
        new Thread(){
            @Override
            public void run() {
                try {
                    final EMGroup mGroup = EMClient.getInstance().groupManager().getGroupFromServer(emGroup.getGroupId());
                    ((Activity)mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 人数
                            if (emGroup.getGroupId().equals(itemHolder.mTvContent.getTag()))
                                itemHolder.mTvContent.setText(mGroup.getMemberCount() + "人");
                        }
                    });
                } catch (HyphenateException e) {
                    // On failure the count text stays empty.
                    e.printStackTrace();
                }
            }
        }.start();

        return convertView;
    }

    /**
     * 设置群组头像
     * @param groupId 群组ID
     * @param nineGridImageView 显示区域
     */
    private void setGroupAvatar(String groupId, NineGridImageView nineGridImageView) {
        if (mGroupMemberInfoMap != null) {
            GroupMemberInfo groupMemberInfo = mGroupMemberInfoMap.get(groupId);
            if (groupMemberInfo != null) {
                ArrayList<String> arrayList = new ArrayList<>();
                // The split limit equals the string's length, which is never less than the number
                // of pieces, so trailing empty entries are kept: "a,b," gives three items, the
                // last one empty. An empty logo string gives one empty item, which the grid shows
                // as the group icon.
                String str[] = groupMemberInfo.getUser_Logos().split(",", groupMemberInfo.getUser_Logos().length());
                for(int i = 0; i < str.length; i++) {
                    arrayList.add(str[i]);
                }
                initNineGridImageView(nineGridImageView, arrayList);
            } else {
                // A group without member info gets a null list, which initNineGridImageView turns
                // into one empty cell.
                initNineGridImageView(nineGridImageView, null);
            }
        } else {
            initNineGridImageView(nineGridImageView, null);
        }
    }

    /**
     * 初始化九宫格显示
     */
    private void initNineGridImageView(NineGridImageView nineGridImageView, ArrayList<String> imageList) {
        // A single empty string stands for no logos, so the grid still has exactly one cell in
        // which to draw the group icon.
        if (imageList == null) {
            imageList = new ArrayList<>();
            imageList.add("");
        }

        // Captured for the display callback, which uses the total cell count to choose between the
        // two placeholder drawables.
        final int size = imageList.size();
        NineGridImageViewAdapter<String> mNineGridImageViewAdapter = new NineGridImageViewAdapter<String>() {
            @Override
            public void onDisplayImage(Context context, ImageView imageView, String userLogo) {
                if (TextUtils.isEmpty(userLogo)) {
                    // With several cells, an empty entry is one missing member photo and gets the
                    // person avatar. A lone empty entry means there is no member info at all, and
                    // it gets the group icon.
                    if (size > 1) {
                        Glide.with(context)
                                .load(R.drawable.ic_default_avatar)
                                .into(imageView);
                    } else {
                        Glide.with(context)
                                .load(R.drawable.my_group)
                                .into(imageView);
                    }
                } else {
                    // Logo strings use underscores where the image path has slashes, so
                    // "img_ab_c.png" becomes HOST_IMAGE_URL + "img/ab/c.png". replaceAll reads "_"
                    // as a regex, which matches only the literal character.
                    String url = IParams.URL.HOST_IMAGE_URL + userLogo.replaceAll("_", "/");
                    Glide.with(context)
                            .load(url)
                            .error(R.drawable.ic_default_avatar)
                            .into(imageView);
                }
            }

            @Override
            public ImageView generateImageView(Context context) {
                return super.generateImageView(context);
            }
        };
        // Adapter and data are set together on each bind, replacing whatever the recycled grid
        // showed before.
        nineGridImageView.setAdapter(mNineGridImageViewAdapter);
        nineGridImageView.setImagesData(imageList);
    }

    /**
     * Holds the three child views of one row and is kept as that row's tag.
     */
    class ViewHolder {
        NineGridImageView mAivAvatar;
        TextView mTvName;
        TextView mTvContent;
    }
}
