/*
 * Renders work experience options as a single-choice list of tag-style buttons. onBindViewHolder
 * draws the row at selectedPosition highlighted and the others plain. A tap records the new
 * selection, hands that row's text to DListener, and calls notifyDataSetChanged so all rows are
 * redrawn and only the chosen one keeps the highlight.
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

public class PopWorkExperienceAdapter extends RecyclerView.Adapter<PopWorkExperienceAdapter.ItemViewHolder> {

    List<String> list;
    /**
     * Defaults to 0, so the first option is shown as selected until another is tapped.
     */
    int selectedPosition;
    Context context;
    boolean state;
    /**
     * Stays null until setDChildListener is called; the highlight still moves on tap without it.
     */
    DListener chileListener;

    public PopWorkExperienceAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_company_nature, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        holder.text.setText(list.get(position));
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
                // Storing the bind-time position is safe here because the full refresh below
                // rebinds every row with a new click listener.
                selectedPosition = position;
                // Gives the tapped row its highlight immediately; the refresh afterwards repaints
                // the previously chosen row plain.
                holder.text.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                holder.text.setBackgroundResource(R.drawable.bt_menu_empty_green);
                if (chileListener != null) {
                    // Passes the visible label, not an id, so the receiver works with display
                    // text.
                    chileListener.setDListener(list.get(position));
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setDChildListener(DListener chileListener) {
        this.chileListener = chileListener;
    }

    /**
     * Receives the label text itself.
     */
    public interface DListener {
        void setDListener(String text);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        private final TextView text;

        public ItemViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.text);
        }
    }

}
