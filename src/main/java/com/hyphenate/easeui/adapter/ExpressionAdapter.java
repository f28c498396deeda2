package com.hyphenate.easeui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.bean.CollectedExpressionBean;

import java.util.ArrayList;

/**
 * Grid of collected expressions; a cell is checked while its bean is in the selected list, which
 * the listener keeps.
 */
public class ExpressionAdapter extends BaseAdapter {

    public interface OnItemClickListener {
        void onItemClick(ToggleButton view, int position, boolean isChecked, ImageView chooseBt);
    }

    private Context mContext;
    private ArrayList<CollectedExpressionBean> mData;
    private ArrayList<CollectedExpressionBean> mSelected;
    private OnItemClickListener mListener;

    public ExpressionAdapter(Context context, ArrayList<CollectedExpressionBean> data, ArrayList<CollectedExpressionBean> selected) {
        mContext = context;
        mData = data;
        mSelected = selected;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_collected_expression, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.iv_expression);
        final ToggleButton toggle = (ToggleButton) convertView.findViewById(R.id.tb_expression);
        final ImageView choose = (ImageView) convertView.findViewById(R.id.iv_expression_choose);
        CollectedExpressionBean bean = mData.get(position);
        Glide.with(mContext).load(bean.getUrl()).into(image);
        boolean checked = mSelected.contains(bean);
        toggle.setChecked(checked);
        choose.setImageResource(checked ? R.drawable.ease_expression_checked : R.drawable.ease_expression_unchecked);
        toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = toggle.isChecked();
                choose.setImageResource(isChecked ? R.drawable.ease_expression_checked : R.drawable.ease_expression_unchecked);
                if (mListener != null) {
                    mListener.onItemClick(toggle, position, isChecked, choose);
                }
            }
        });
        return convertView;
    }
}
