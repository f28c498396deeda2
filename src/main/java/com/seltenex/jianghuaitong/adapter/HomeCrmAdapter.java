/*
 * Backs a RecyclerView that mixes city entries with section headings in one list. mItemList holds
 * CityData objects and plain strings. getItemViewType picks CITY_TYPE or TITLE_TYPE by each item's
 * class, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it in. City
 * rows keep their position in a tag and report clicks to the ItemClicklisten callback. The add,
 * addAll and clear methods change the list without notifying the RecyclerView, so callers must
 * call a notify method afterwards.
 */
package com.seltenex.jianghuaitong.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.module.me.entity.CityData;

import java.util.ArrayList;
import java.util.List;

public class HomeCrmAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private int mClassificationType;

    private Context mContext;

    /**
     * Every item must be either a CityData or a String, because onBindViewHolder casts anything
     * that is not CityData to String.
     */
    private List<Object> mItemList = new ArrayList<>();

    public final static int CITY_TYPE = 0;

    public final static int TITLE_TYPE = 1;

    private ItemClicklisten mOnItemClickListener;

    /**
     * Registers the click callback for city rows; until it is set, taps on those rows do nothing.
     */
    public void ItemClicklisten(ItemClicklisten itemClicklisten) {
        this.mOnItemClickListener = itemClicklisten;
    }

    public HomeCrmAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mLayoutInflater = LayoutInflater.from(mContext);
        RecyclerView.ViewHolder holder;
        // Any view type other than CITY_TYPE gets a title row, which matches getItemViewType,
        // since it only returns the two constants.
        if (viewType == CITY_TYPE) {
            View view = mLayoutInflater.inflate(R.layout.choose_crmtype_item, null);
            holder = new AllTypeHolder(view);

        } else {
            View view = mLayoutInflater.inflate(R.layout.item_titile, null);
            holder = new TitleViewHolder(view);

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = mItemList.get(position);
        // This is the same instanceof test that getItemViewType uses, so the holder type always
        // matches the item. The city row's clickable layout is tagged with the current position
        // for AllTypeHolder.onClick to read.
        if (item instanceof CityData) {
            ((AllTypeHolder) holder).mTv_all_financial.setText(((CityData) item).text);
            ((AllTypeHolder) holder).mAll_financial_ll.setTag(position);
        } else {
            ((TitleViewHolder) holder).tv_hot_title.setText((String) item);

        }

    }


    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (mItemList.get(position) instanceof CityData) {
            return CITY_TYPE;
        } else {
            return TITLE_TYPE;
        }
    }

    public void addAll(List<CityData> cityList) {
        mItemList.addAll(cityList);
    }

    /**
     * Appends the items in order, so headings and cities can be interleaved in a single call.
     */
    public void addAll(List<Object> modelList, String s) {
        mItemList.addAll(modelList);
    }

    public void add(Object o) {
        mItemList.add(o);
    }

    /**
     * Inserts at the given index and shifts later items; the index must lie between 0 and the
     * current size.
     */
    public void add(int position, Object o) {
        mItemList.add(position, o);
    }

    public void clear() {
        mItemList.clear();
    }

    /**
     * Returns the live list rather than a copy, so changes made through it also bypass change
     * notifications.
     */
    public List<Object> getData() {
        return mItemList;
    }


    public class AllTypeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView mTv_all_financial;
        private final LinearLayout mAll_financial_ll;
        private final CheckBox mCheck;

        public AllTypeHolder(View itemView) {
            super(itemView);
            this.mTv_all_financial = itemView.findViewById(R.id.tv_all_financial);
            this.mAll_financial_ll = itemView.findViewById(R.id.all_financial_ll);
            this.mCheck = itemView.findViewById(R.id.cb);
            mAll_financial_ll.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mOnItemClickListener != null) {
                // The tag holds the position from the most recent bind of this row.
                mOnItemClickListener.OnItemClicklistener(view, (Integer) mAll_financial_ll.getTag());
            }
        }
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_hot_title;

        public TitleViewHolder(View itemView) {
            super(itemView);
            tv_hot_title = itemView.findViewById(R.id.tv_hot_title);
        }
    }

    public interface ItemClicklisten {
        void OnItemClicklistener(View view, int position);
    }
}
