/*
 * Renders the Action_User_Name of each PointInfo entry as a RecyclerView row, and tapping a name
 * opens that user's contact details. The first name is shown on its own and every later one with a
 * leading comma, so names laid out side by side read as a comma-separated list.
 */
package com.seltenex.jianghuaitong.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.module.message.entity.ICardListEntity;

import java.util.List;

public class DianZanRenListAdapter extends RecyclerView.Adapter<DianZanRenListAdapter.ItemViewHolder> {

    Context context;
    List<ICardListEntity.PointInfo> infos;

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_dianzanren, parent, false);
        return new ItemViewHolder(view);
    }

    public DianZanRenListAdapter(Context context, List<ICardListEntity.PointInfo> infos) {
        this.context = context;
        this.infos = infos;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        final ICardListEntity.PointInfo pointInfo = infos.get(position);
        // Null entries are skipped without setting text or a click listener.
        if (pointInfo != null) {
            if (position == 0) {
                holder.item_name.setText(pointInfo.Action_User_Name);
            } else {
                // For example, entries A, B and C bind as "A", ",B" and ",C".
                holder.item_name.setText("," + pointInfo.Action_User_Name);
            }
            holder.item_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the contact detail screen through an implicit action, passing the
                    // entry's Action_User_Id as EXTRA_USER_ID.
                    Intent intent = new Intent("android.intent.action.contact_detail");
                    intent.putExtra("EXTRA_USER_ID", pointInfo.Action_User_Id);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Expects the list given to the constructor to be non-null.
        return infos.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private final TextView item_name;

        public ItemViewHolder(View itemView) {
            super(itemView);
            item_name = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
