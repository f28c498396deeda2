/*
 * Holds one user's card as returned for the signed-in user: identity, company and department,
 * contact details, and the relationship and permission flags. Only the three permission flags and
 * itemType have setters, so every other field keeps the value it was parsed with. itemType is a
 * client-side tag that places the user in the group member grid.
 */
package com.seltenex.jianghuaitong.module.contact.entity;

/**
 * A user's card; the Is* flags are "1" or "0" and relative to the signed-in user.
 * Card_Picture and short_image hold comma-separated media keys.
 */
public class UserDetailInfo {
    private String User_Id;
    private String User_Name;
    private String User_Logo;
    private String User_IM_Number;
    /**
     * The remark the signed-in user gave this user; SXManager.setUserRemarkName sends such a
     * remark under the NOTE_NAME key.
     */
    private String NoteName;
    private String Company_Name;
    private String Department_Name;
    private String Account;
    private String IsShowAccount;
    private String Email;
    private String Signature;
    private String IsFriend;
    private String IsBlackList;
    private String IsNoSeeHim;
    private String IsNoLookMe;
    private String Card_Picture;
    private String short_image;
    /** Tile kind in the group member grid: 0 member, 1 add, 2 remove; not sent by the server. */
    private transient int itemType;

    public String getUser_Id() {
        return User_Id;
    }

    public String getUser_Name() {
        return User_Name;
    }

    public String getUser_Logo() {
        return User_Logo;
    }

    public String getUser_IM_Number() {
        return User_IM_Number;
    }

    public String getNoteName() {
        return NoteName;
    }

    public String getCompany_Name() {
        return Company_Name;
    }

    public String getDepartment_Name() {
        return Department_Name;
    }

    public String getAccount() {
        return Account;
    }

    public String getIsShowAccount() {
        return IsShowAccount;
    }

    public String getEmail() {
        return Email;
    }

    public String getSignature() {
        return Signature;
    }

    public String getIsFriend() {
        return IsFriend;
    }

    public String getIsBlackList() {
        return IsBlackList;
    }

    /**
     * Pass "1" or "0", the same values ContactManager.CardParmission sends for these three flags,
     * so the local copy agrees with what was sent.
     */
    public void setIsBlackList(String isBlackList) {
        IsBlackList = isBlackList;
    }

    public String getIsNoSeeHim() {
        return IsNoSeeHim;
    }

    public void setIsNoSeeHim(String isNoSeeHim) {
        IsNoSeeHim = isNoSeeHim;
    }

    public String getIsNoLookMe() {
        return IsNoLookMe;
    }

    public void setIsNoLookMe(String isNoLookMe) {
        IsNoLookMe = isNoLookMe;
    }

    public String getCard_Picture() {
        return Card_Picture;
    }

    public String getShort_image() {
        return short_image;
    }

    /**
     * An int field starts at 0, so a freshly parsed user is a member tile until setItemType marks
     * it as the add (1) or remove (2) tile; transient also makes Gson skip it by default.
     */
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
