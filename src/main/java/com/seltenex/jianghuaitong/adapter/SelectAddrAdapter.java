/*
 * Lists either provinces or the cities of one province from a nested region tree, where the first
 * list entry's children are provinces and each province's children are cities. A mode flag and a
 * province index choose which level getCount and getView read, and updateAdapter switches the
 * level and redraws. Row taps go to a single listener as a province index or a province-and-city
 * pair.
 */
package com.seltenex.jianghuaitong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.module.me.entity.CountryData;

import java.util.List;

/**
 * @ClassName: SelectAddrAdapter.java
 * @Description: 选择地址适配器
 */
public class SelectAddrAdapter extends BaseAdapter {
    private Context mContext;
    private List<CountryData> mList;
    /**
     * When true, rows are the cities of the province at provincePosition; when false, rows are the
     * provinces.
     */
    private boolean isCity;
    private int provincePosition;

    private OnAddrItemClick listener;

    /**
     * Expects a list whose first entry holds the province tree; getCount and getView read only
     * that first entry.
     */
    public SelectAddrAdapter(Context mContext, List<CountryData> mList, boolean isCity, int provincePosition) {
        this.mContext = mContext;
        this.mList = mList;
        this.isCity = isCity;
        this.provincePosition = provincePosition;
    }

    /**
     * 更新adapter
     *
     * @param isCity
     * @param provincePosition
     */
    public void updateAdapter(boolean isCity, int provincePosition) {
        // Switches level, for example to the cities of province 3 after that province is tapped,
        // and redraws the list.
        this.isCity = isCity;
        this.provincePosition = provincePosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Counts the cities of the chosen province in city mode, otherwise the provinces under the
        // first entry.
        if (isCity)
            return mList.get(0).children.get(provincePosition).children.size();
        return mList.get(0).children.size();
    }

    @Override
    public Object getItem(int position) {
        // Always returns null; callers get row data through the listener's indices instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sel_addr, null);
            holder.tv = (TextView) convertView.findViewById(R.id.item_sel_addr_txt);
            holder.clickView = convertView.findViewById(R.id.item_sel_addr);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reads the label from the same level that getCount counted, so positions stay in range.
        if (isCity)
            holder.tv.setText(mList.get(0).children.get(provincePosition).getChildren().get(position).text);
        else
            holder.tv.setText(mList.get(0).children.get(position).text);
        // The position is stored on the view so a recycled row reports the item it currently
        // shows, not the one it was first built for.
        holder.clickView.setTag(position);
        holder.clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取当前项的位置
                int position = (int) v.getTag();
                // Province mode reports only the tapped index; city mode also passes the province
                // it belongs to.
                if (listener != null) {
                    if (!isCity)
                        listener.onProvinceItemClick(position);
                    else
                        listener.onCityItemClick(provincePosition, position);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tv;
        View clickView;
    }

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    public void setOnAddrItemClick(OnAddrItemClick listener) {
        this.listener = listener;
    }

    public interface OnAddrItemClick {
        void onProvinceItemClick(int provincePosition);

        void onCityItemClick(int provincePosition, int cityPosition);
    }
}
