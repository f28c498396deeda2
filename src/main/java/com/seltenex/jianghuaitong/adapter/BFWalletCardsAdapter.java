/*
 * Feeds a ListView of bank cards in which each BFBankCard's item type picks the row: type 0 shows
 * the bank name and a masked card number, and type 1 is an add-card row that starts the add-card
 * flow when tapped. getView asks getItemViewType for the row's type. With no recycled view it
 * inflates the matching layout and tags it with a holder; otherwise it rebinds through the holder
 * already tagged on the view. The adapter reads the list it was given at construction for every
 * call.
 */
package com.seltenex.jianghuaitong.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.me.WalletCardsAct;
import com.seltenex.jianghuaitong.module.me.entity.BFBankCard;

import java.util.List;

public class BFWalletCardsAdapter extends BaseAdapter {
    private Context mContext;
    private List<BFBankCard> mList;

    public BFWalletCardsAdapter(Context context, List<BFBankCard> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The item's own type is returned so that ListView recycles card rows only into card rows.
     * With a null or empty list it falls back to 1, the add row's type.
     */
    @Override
    public int getItemViewType(int position) {
        int result = 1;
        if (mList != null && mList.size() > 0) {
            result = mList.get(position).getItem_type();
        }
        return result;
    }

    /**
     * Only types 0 and 1 exist, so every item_type in the list must be one of these values for
     * ListView's recycling to stay within range.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        BFBankCard info = mList.get(position);
        if (convertView == null) {
            if (type == 0) {
                ViewHolder holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_wallet_card, null);
                holder.bankName = (TextView) convertView.findViewById(R.id.item_wallet_card_bank);
                holder.cardType = (TextView) convertView.findViewById(R.id.item_wallet_card_type);
                holder.cardNum = (TextView) convertView.findViewById(R.id.item_wallet_card_no);
                holder.bankName.setText(info.getBank_Name());
                String card_no = info.getCard_no();
                // Only the last four characters are kept, e.g. a card_no of "6222020200112233" is
                // shown as "**** **** **** 2233". This expects the number to have at least four
                // characters.
                holder.cardNum.setText("**** **** **** " + card_no.substring(card_no.length() - 4));
                convertView.setTag(holder);
            } else if (type == 1) {
                ViewHolderAdd holderAdd = new ViewHolderAdd();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_wallet_card_create, null);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Inside WalletCardsAct the flow is started for a result with request code
                        // 10000, so that activity can react when the flow returns. From any other
                        // context it is started without a result.
                        if (mContext instanceof WalletCardsAct) {
                            ((WalletCardsAct) mContext).startActivityForResult(new Intent("android.intent.action.activity.me.bf_add_bank_card_step_one"), 10000);
                        } else {
                            mContext.startActivity(new Intent("android.intent.action.activity.me.bf_add_bank_card_step_one"));
                        }
                    }
                });
                convertView.setTag(holderAdd);
            }
        } else {
            if (type == 0) {
                ViewHolder holder = (ViewHolder) convertView.getTag();
                holder.bankName.setText(info.getBank_Name());
                holder.cardNum.setText("**** **** **** " + info.getCard_no().substring(info.getCard_no().length() - 4));
            } else if (type == 1) {
                ViewHolderAdd tag = (ViewHolderAdd) convertView.getTag();
            }
        }
        return convertView;
    }

    /**
     * Caches the row's TextViews so that a recycled card row can be rebound without new
     * findViewById lookups.
     */
    class ViewHolder {
        TextView bankName;
        TextView cardType;
        TextView cardNum;
    }

    class ViewHolderAdd {

    }
}
