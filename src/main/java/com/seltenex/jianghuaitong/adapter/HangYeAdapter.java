/*
 * Shows first-level industry categories as a single-choice list of tag-style buttons.
 * onBindViewHolder paints the row at selectedPosition with the highlight colours and every other
 * row plain. A click moves selectedPosition, passes the category id to the registered DListener,
 * and refreshes the whole list so the old highlight is cleared.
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
import com.seltenex.jianghuaitong.bean.IndustryFirstCategory;

import java.util.List;

public class HangYeAdapter extends RecyclerView.Adapter<HangYeAdapter.ItemViewHolder> {

    List<IndustryFirstCategory> industryFirstCategories;
    /**
     * Starts at 0, so the first category is highlighted before any click.
     */
    int selectedPosition;
    Context context;
    boolean state;
    /**
     * Null until setDChildListener is called; without it, clicks only move the highlight.
     */
    DListener chileListener;

    public HangYeAdapter(Context context, List<IndustryFirstCategory> industryFirstCategories) {
        this.context = context;
        this.industryFirstCategories = industryFirstCategories;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_company_nature2, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        holder.text.setText(industryFirstCategories.get(position).getName());
        if (selectedPosition == position) {
            holder.text.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.text.setBackgroundResource(R.drawable.bt_menu_empty_green);
        } else {
            holder.text.setTextColor(Color.parseColor("#131C3C"));
            holder.text.setBackgroundResource(R.drawable.bt_menu_black);
        }

        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time stays valid because notifyDataSetChanged
                // below rebinds every row, giving each one a fresh listener.
                selectedPosition = position;
                // Painting the clicked row here gives instant feedback; the full refresh that
                // follows paints it the same way and returns the previously selected row to plain.
                holder.text.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                holder.text.setBackgroundResource(R.drawable.bt_menu_empty_green);
                if (chileListener != null) {
                    // The listener receives the category id, not the displayed name.
                    chileListener.setDListener(industryFirstCategories.get(position).getIndustry_categories_id());
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return industryFirstCategories.size();
    }

    public void setDChildListener(DListener chileListener) {
        this.chileListener = chileListener;
    }

    public interface DListener {
        void setDListener(String id);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        private final TextView text;

        public ItemViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.text);
        }
    }

}
