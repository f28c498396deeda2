package com.seltenex.jianghuaitong.module.message.entity;

/**
 * Name and logo of a user found by IM number.
 */
public class IMUserlogoNicknameInfo {
    public String User_Id;
    public String User_IM_Number;
    public String User_Name;
    public String User_Logo;
    public String User_Remark;
}
