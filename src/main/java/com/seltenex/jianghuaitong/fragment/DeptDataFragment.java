/*
 * Loads one level of the structure from ContactManager when the view is created and shows it in a
 * ListView through StructureAdapter, which reads the same mList that the fragment refills. The
 * fragment's arguments choose between the company and a department id, and decide whether a share
 * row is prepended. The empty text reflects only the server's rows. When StructureAdapter gets
 * non-null id collections it adds check boxes that edit them; this fragment passes null and shows
 * none.
 */
package com.seltenex.jianghuaitong.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.widget.AvatarImageView;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.contact.bean.StructureBean;
import com.seltenex.jianghuaitong.module.contact.http.ContactCallback;
import com.seltenex.jianghuaitong.module.contact.http.ContactManager;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.utils.volley.ResultEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * One level of the company structure: the departments and people under the company
 * (EXTRA_IS_COMPANY) or under the department EXTRA_DEPT_ID. At the company level, outside forward
 * mode (EXTRA_FORWARD), a "share structure" row comes first. A row tap goes to the listener.
 */
public class DeptDataFragment extends BaseFragment {
    /**
     * Shared by reference with mAdapter: clearing and refilling it, then calling
     * notifyDataSetChanged, redraws the list, and ListView positions index into it directly.
     */
    private final List<StructureBean> mList = new ArrayList<>();
    private OnDeptItemClickListener mListener;
    private String mLabel;
    private StructureAdapter mAdapter;
    private TextView mTvEmpty;

    public interface OnDeptItemClickListener {
        void onDeptItemClick(StructureBean bean);
    }

    public void setOnDeptItemClickListener(OnDeptItemClickListener listener) {
        mListener = listener;
    }

    public void setLabel(String label) {
        mLabel = label;
    }

    public String getLabel() {
        return mLabel;
    }

    @Override
    protected int addLayoutResID() {
        return R.layout.fragment_dept_data;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ListView listView = (ListView) mView.findViewById(R.id.dept_data_list);
        mTvEmpty = (TextView) mView.findViewById(R.id.dept_data_empty);
        // With both collections null, getView hides every check box, so rows here only report
        // taps.
        mAdapter = new StructureAdapter(getActivity(), mList, null, null);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    // The share row is passed on as well; listeners can tell it apart by its
                    // dataType of 3.
                    mListener.onDeptItemClick(mList.get(position));
                }
            }
        });
        getServerData();
    }

    private void getServerData() {
        Bundle args = getArguments();
        // Arguments must be set before the view is created. A missing flag reads as false, so a
        // bundle holding only EXTRA_DEPT_ID loads that department.
        final boolean isCompany = args.getBoolean("EXTRA_IS_COMPANY");
        final boolean isForward = args.getBoolean("EXTRA_FORWARD");
        showLoading();
        // A null id asks for the company level; EXTRA_DEPT_ID is read only when not at the company
        // level.
        ContactManager.getInstance().getStructure(isCompany ? null : args.getString("EXTRA_DEPT_ID"),
                new ContactCallback<ResultEntity<List<StructureBean>>>() {
                    @Override
                    public void onResponseSuccess(ResultEntity<List<StructureBean>> entity) {
                        dismissDialog();
                        mList.clear();
                        // Added before the server rows, so at the company level it is row 0; two
                        // departments and three people give six rows.
                        if (isCompany && !isForward) {
                            StructureBean share = new StructureBean();
                            share.setDataType(3);
                            mList.add(share);
                        }
                        List<StructureBean> data = entity.getData();
                        if (data != null) {
                            mList.addAll(data);
                        }
                        // Based on the server data alone, so a company level with no data shows
                        // the share row and the empty text together.
                        mTvEmpty.setVisibility(data == null || data.isEmpty() ? View.VISIBLE : View.GONE);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onResponseFailure(BaseEntity entity) {
                        dismissDialog();
                        // getString and getActivity need an attached fragment, so the alert is
                        // skipped once the page is gone.
                        if (isAdded()) {
                            ExtAlertDialog.showDialog(getActivity(), getString(R.string.tip), entity.getMessage());
                        }
                    }
                });
    }

    /**
     * Nothing to do here: the list loads once, in initViews.
     */
    @Override
    public void onAutoRefresh(boolean isFocused) {
    }

    /**
     * Rows of departments, people and the share row. Given the two id collections, each row gets a
     * check box that adds or removes its department id or user id.
     */
    public static class StructureAdapter extends BaseAdapter {
        private final Context mContext;
        private final List<StructureBean> mList;
        /**
         * Owned by the caller and edited in place by toggle. A null mCheckedDepts turns off every
         * check box; when it is set, mCheckedMembers must be set too, because person rows read it.
         */
        private final Collection<String> mCheckedDepts;
        private final Collection<String> mCheckedMembers;

        public StructureAdapter(Context context, List<StructureBean> list, Collection<String> checkedDepts,
                                Collection<String> checkedMembers) {
            mContext = context;
            mList = list;
            mCheckedDepts = checkedDepts;
            mCheckedMembers = checkedMembers;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void toggle(StructureBean bean) {
            // Type 1 selects the department collection and department id; every other type uses
            // the member collection and user id.
            Collection<String> ids = bean.getDataType() == 1 ? mCheckedDepts : mCheckedMembers;
            String id = bean.getDataType() == 1 ? bean.getDepartment_Id() : bean.getUser_Id();
            // remove returns false when the id was absent, so one call flips membership: an absent
            // department "d7" is added, and a second call removes it.
            if (!ids.remove(id)) {
                ids.add(id);
            }
            // Redraws the rows so each check box shows the new membership.
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so each branch below must set the avatar, the name and the check
            // box afresh.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dept_data, parent, false);
            }
            final StructureBean bean = mList.get(position);
            AvatarImageView avatar = (AvatarImageView) convertView.findViewById(R.id.item_dept_avatar);
            TextView name = (TextView) convertView.findViewById(R.id.item_dept_name);
            CheckBox check = (CheckBox) convertView.findViewById(R.id.item_dept_check);
            if (bean.getDataType() == 1) {
                avatar.setImageResource(R.drawable.ic_company);
                name.setText(bean.getDepartment_Name());
            } else if (bean.getDataType() == 3) {
                avatar.setImageResource(R.drawable.ic_structure_share);
                name.setText(R.string.share_structure);
            } else {
                String userName = bean.getUser_Name() == null ? "" : bean.getUser_Name();
                if (TextUtils.isEmpty(bean.getUser_Logo())) {
                    // The text avatar uses the last two characters, so "张小明" gives "小明". Names of
                    // up to two characters are used whole, and a null name gives empty avatar
                    // text.
                    avatar.setTextAndColor(userName.length() > 2 ? userName.substring(userName.length() - 2) : userName,
                            ContextCompat.getColor(mContext, R.color.avatar_image_bg_color));
                } else {
                    // Logo keys become paths by turning every "_" into "/", so "u_1.png" becomes
                    // HOST_IMAGE_URL + "u/1.png". Unlike ViewImgDialog, full URLs are not passed
                    // through unchanged.
                    Glide.with(mContext).load(IParams.URL.HOST_IMAGE_URL + bean.getUser_Logo().replaceAll("_", "/"))
                            .placeholder(R.drawable.default_icon_load).error(R.drawable.ic_default_avatar).into(avatar);
                }
                name.setText(userName);
            }
            if (mCheckedDepts == null || bean.getDataType() == 3) {
                check.setVisibility(View.GONE);
            } else {
                check.setVisibility(View.VISIBLE);
                // The checked state comes from the collections on every bind, not from the
                // recycled view, so it stays correct after scrolling.
                check.setChecked(bean.getDataType() == 1 ? mCheckedDepts.contains(bean.getDepartment_Id())
                        : mCheckedMembers.contains(bean.getUser_Id()));
                // A new listener on each bind captures this row's bean, so a recycled box toggles
                // the row it now shows.
                check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggle(bean);
                    }
                });
            }
            return convertView;
        }
    }
}
