/*
 * Plain holder for one IM_USERPIC_NICKNAME row. replaceIMUser writes its fields as columns, and
 * convertCursorToIMUser fills them back, leaving User_Remark null when that column is absent.
 */
package com.hyphenate.easeui.utils.DB;

/**
 * 根据IM Number获取用户的昵称和头像
 */
public class IMUserlogoNicknameInfo{

    public String User_Id;
    public String User_IM_Number;
    public String User_Name;
    public String User_Logo;
    public String User_Remark;


    public IMUserlogoNicknameInfo(String user_Id, String user_IM_Number, String user_Name, String user_Logo, String user_Remark) {
        User_Id = user_Id;
        User_IM_Number = user_IM_Number;
        User_Name = user_Name;
        User_Logo = user_Logo;
        User_Remark = user_Remark;
    }

    public IMUserlogoNicknameInfo() {
    }

}
