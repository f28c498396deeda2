package com.seltenex.jianghuaitong.module.message.entity;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

/**
 * Work-circle cards: their likes and replies.
 */
public class ICardListEntity extends BaseEntity {
    /** A user who liked a card. */
    public static class PointInfo {
        public String Action_User_Name;
        public String Action_User_Id;
    }

    /** A reply on a card; isPraise is "1" when the signed-in user liked it, Count is its like count. */
    public static class ReplyInfo {
        public String Reply_To_Id;
        public String Replyer_Id;
        public String Reply_To_Name;
        public String Replyer_Name;
        public String Reply_Text;
        public String isPraise;
        public String Count;
    }
}
