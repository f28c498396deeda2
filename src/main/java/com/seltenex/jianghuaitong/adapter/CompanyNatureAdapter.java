/*
 * Shows a list of strings as single-choice buttons in a RecyclerView. selectedPosition holds the
 * one highlighted entry and starts at the int default of 0, so the first entry is highlighted
 * before any tap. A tap stores the new index and passes the chosen text to the DListener. It then
 * redraws every row, so the old choice returns to the plain style.
 */
package com.seltenex.jianghuaitong.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;

import java.util.List;

public class CompanyNatureAdapter extends RecyclerView.Adapter<CompanyNatureAdapter.ItemViewHolder> {

    Context context;
    DListener chileListener;
    boolean state;
    List<String> list;
    int selectedPosition;

    public CompanyNatureAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Receives the text of the entry the user just selected.
     */
    public interface DListener {
        public void setDListener(String text);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_company_nature, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        holder.text.setText(list.get(position));
        // Both branches set the text color and background, so a recycled holder shows the right
        // style whatever row it displayed before.
        if(selectedPosition == position) {
            holder.text.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.text.setBackgroundResource(R.drawable.bt_menu_empty_green);
        }else {
            holder.text.setTextColor(Color.parseColor("#131C3C"));
            holder.text.setBackgroundResource(R.drawable.bt_menu_black);
        }

        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked view is restyled at once. notifyDataSetChanged then rebinds all
                // rows, so only the new selectedPosition keeps the green style.
                selectedPosition = position;
                holder.text.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                holder.text.setBackgroundResource(R.drawable.bt_menu_empty_green);
                if (chileListener != null) {
                    chileListener.setDListener(list.get(position));
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Expects the list given to the constructor to be non-null.
        return list.size();
    }

    /**
     * 选中项的监听接口
     */
    public void setDChildListener(DListener mDChildListener) {
        this.chileListener = mDChildListener;
    }


    class ItemViewHolder extends RecyclerView.ViewHolder {

        private final TextView text;

        public ItemViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.text);

        }
    }
}
