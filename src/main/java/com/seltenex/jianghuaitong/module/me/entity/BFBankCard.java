package com.seltenex.jianghuaitong.module.me.entity;

/**
 * A bank card in the wallet; item_type 0 is a card, 1 the "add card" row.
 */
public class BFBankCard {
    private int item_type;
    private String Bank_Name;
    private String Card_no;

    public int getItem_type() {
        return item_type;
    }

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }

    public String getBank_Name() {
        return Bank_Name;
    }

    public String getCard_no() {
        return Card_no;
    }
}
