/*
 * Lists ProvinceData entries in a RecyclerView, showing each entry's text and coloring it by its
 * isCheck flag. Each bind stores the row's position as a tag on the row layout. The holder's click
 * handler reads that tag and hands it to the listener registered through ItemSelectClickListener,
 * so the caller decides what a selection does.
 */
package com.seltenex.jianghuaitong.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.employment.ItemSelectClickListener;
import com.seltenex.jianghuaitong.module.me.entity.ProvinceData;

import java.util.List;

public class CitySelectAdapter extends RecyclerView.Adapter<CitySelectAdapter.AllTypeHolder> {

    private Context mContext;
    private List<ProvinceData> mProvinceList;
    private ItemSelectClickListener mOnItemClickListener;

    /**
     * Registers the callback that receives the clicked row's position; while none is set, clicks
     * are ignored.
     */
    public void ItemSelectClickListener(ItemSelectClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public CitySelectAdapter(Context context, List<ProvinceData> provinceList) {
        mProvinceList = provinceList;
        this.mContext = context;
    }

    @Override
    public AllTypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.choose_city_item, parent, false);
        return new AllTypeHolder(view);
    }

    @Override
    public void onBindViewHolder(AllTypeHolder holder, int position) {
        holder.mTv_all_financial.setText(mProvinceList.get(position).text);
        // Checked entries get the highlight color and all others black. Both branches set a color,
        // so a recycled holder never keeps the previous row's highlight.
        if(mProvinceList.get(position).isCheck){
            holder.mTv_all_financial.setTextColor(mContext.getResources().getColor(R.color.avatar_image_bg_color));
        }else {
            holder.mTv_all_financial.setTextColor(mContext.getResources().getColor(R.color.black));
        }

        // The tag is refreshed on every bind, so a recycled holder reports the position it
        // currently shows rather than the one it was created for.
        holder.mAll_city_ll.setTag(position);

    }

    @Override
    public int getItemCount() {
        // Expects the list given to the constructor to be non-null.
        return mProvinceList.size();
    }

    public class AllTypeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView mTv_all_financial;
        private final LinearLayout mAll_city_ll;

        public AllTypeHolder(View itemView) {
            super(itemView);
            mTv_all_financial = (TextView) itemView.findViewById(R.id.tv_all_financial);
            mAll_city_ll = (LinearLayout) itemView.findViewById(R.id.all_city_ll);
            mAll_city_ll.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.OnItemClick(v,(Integer)mAll_city_ll.getTag());
            }
        }
    }
}
