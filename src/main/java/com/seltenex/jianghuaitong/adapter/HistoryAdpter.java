/*
 * Lists search history strings in a RecyclerView and reports taps on them. Each bind stores the
 * row's position on its TextView under the R.string.app_name tag key. The holder's click handler
 * reads that tag back and passes the view and position to the ItemClickListener, if one is set.
 */
package com.seltenex.jianghuaitong.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;

import java.util.List;

public class HistoryAdpter extends RecyclerView.Adapter<HistoryAdpter.HitoryHodler> {

    private List<String> mlist;
    private Context mContext;
    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public HistoryAdpter(List<String> mList, Context context) {
        mlist = mList;
        mContext = context;
    }

    @Override
    public HitoryHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.history_item, null);
        return new HitoryHodler(view);
    }

    @Override
    public void onBindViewHolder(HitoryHodler holder, int position) {
        holder.tv_history.setText(mlist.get(position));
        // The resource id serves only as a unique tag key; the stored value is the position as of
        // this bind.
        holder.tv_history.setTag(R.string.app_name, position);
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    public class HitoryHodler extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView tv_history;

        public HitoryHodler(View itemView) {
            super(itemView);
            tv_history = (TextView) itemView.findViewById(R.id.tv_history);
            tv_history.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (itemClickListener!=null){
                // The tag holds a boxed Integer, which the cast unboxes. Every row is tagged when
                // it is bound, so the tag is already set before any click can arrive.
                itemClickListener.OnItemClick(tv_history,(int)tv_history.getTag(R.string.app_name));
            }
        }
    }

    public interface ItemClickListener {
        void OnItemClick(View view, int position);
    }
}
