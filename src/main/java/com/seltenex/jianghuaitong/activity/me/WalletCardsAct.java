/*
 * Loads the user's bank cards into a list that always ends with one add-card row. init shows the
 * add row at once, before any data arrives, and then calls getCards. On success getCards rebuilds
 * mList as the server's cards followed by a fresh add row, and then notifies the adapter. On
 * failure it shows the server's message in an alert. mList is handed to BFWalletCardsAdapter by
 * reference, so each change to it needs notifyDataSetChanged to reach the screen.
 */
package com.seltenex.jianghuaitong.activity.me;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.adapter.BFWalletCardsAdapter;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.me.entity.BFBankCard;
import com.seltenex.jianghuaitong.module.me.http.IPersonalCallback;
import com.seltenex.jianghuaitong.module.me.http.PersonalManager;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.utils.volley.ResultEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's bank cards, followed by the "add card" row; reloaded when the add-card
 * screen (request 10000) returns.
 */
public class WalletCardsAct extends BaseTitleAct {
    private final List<BFBankCard> mList = new ArrayList<>();
    private BFWalletCardsAdapter mAdapter;

    @Override
    protected int setLayout() {
        return R.layout.activity_wallet_cards;
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        center.setText(R.string.wallet_cards);
    }

    @Override
    protected void init() {
        super.init();
        // The add row is put in before the first request, so the screen shows it while loading and
        // keeps it if the request fails.
        mList.add(createAddRow());
        mAdapter = new BFWalletCardsAdapter(this, mList);
        ((ListView) findViewById(R.id.wallet_cards_list)).setAdapter(mAdapter);
        getCards();
    }

    /**
     * A blank card whose item_type is 1. It stands for the add row at the end of the list, not for
     * a real card.
     */
    private static BFBankCard createAddRow() {
        BFBankCard add = new BFBankCard();
        add.setItem_type(1);
        return add;
    }

    private void getCards() {
        showLoading();
        PersonalManager.getInstance().getBankCards(new IPersonalCallback<ResultEntity<List<BFBankCard>>>() {
            @Override
            public void onResponseSuccess(ResultEntity<List<BFBankCard>> entity) {
                dismissDialog();
                // Clearing first makes every reload a full replacement, so repeated loads never
                // duplicate cards or add rows. When the data is null the list ends up holding only
                // the add row.
                mList.clear();
                if (entity.getData() != null) {
                    mList.addAll(entity.getData());
                }
                // A new add row is appended after the server's cards, so it is always last.
                mList.add(createAddRow());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                dismissDialog();
                // On failure mList is left untouched, so whatever was shown before stays on
                // screen.
                ExtAlertDialog.showDialog(WalletCardsAct.this, getString(R.string.tip), entity.getMessage());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The resultCode is not checked, so a canceled return from the add-card screen also
        // triggers a reload.
        if (requestCode == 10000) {
            getCards();
        }
    }
}
