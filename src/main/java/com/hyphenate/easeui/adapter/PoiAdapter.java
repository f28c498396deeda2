/*
 * Lists map points of interest, showing each one's name and address, and tracks one selected row
 * by index, marked by a visible image. Tapping a row moves the selection and rebinds every row;
 * getSelectedPio returns the entry at that index. add, addAll and clear change the list without
 * notifying the adapter, so callers must refresh the view themselves.
 */
package com.hyphenate.easeui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.hyphenate.easeui.R;

import java.util.ArrayList;
import java.util.List;

public class PoiAdapter extends RecyclerView.Adapter<PoiAdapter.ViewHolder> {

    private List<PoiInfo> data;
    private Context context;
    /**
     * Starts at 0, so the first entry counts as selected until another row is tapped.
     */
    private int mSelectPosition = 0;

    public PoiAdapter(Context context) {
        this.data = new ArrayList<>();
        this.context = context;
    }

    @Override
    public PoiAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_poi, parent, false);
        return new ViewHolder( view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        PoiInfo bean = data.get(position);
        holder.title.setText(bean.name);
        holder.content.setText(bean.address);

        if (position == mSelectPosition) {
            holder.iv_is_select.setVisibility(View.VISIBLE);
        } else {
            holder.iv_is_select.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time. notifyDataSetChanged rebinds all rows, so
                // each listener then holds a current position.
                mSelectPosition = position;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void addAll(List<PoiInfo> lists) {
        if (null != lists) {
            // Resets only when the index is past the size of the incoming batch, not the combined
            // list. For example, index 5 with a 3-item batch goes back to 0.
            if (mSelectPosition >= lists.size()) {
                mSelectPosition = 0;
            }
            data.addAll(lists);
        }


    }


    public void clear() {
        data.clear();
    }

    public List<PoiInfo> getData() {
        return data;
    }

    public void add(PoiInfo poi) {
        data.add(poi);
    }


    public PoiInfo getSelectedPio() {
        // Returns null when the list is empty or the index is past its end, such as after clear.
        return mSelectPosition < data.size() ? data.get(mSelectPosition) : null;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView title, content;
        ImageView iv_is_select;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_poi_title);
            content = itemView.findViewById(R.id.tv_poi_content);
            iv_is_select = itemView.findViewById(R.id.iv_is_select);
        }
    }
}
