package com.hyphenate.easeui.bean;

public class GroupMemberInfo {
    private String User_Logos;
    private String User_Names;

    public String getUser_Logos() {
        return User_Logos;
    }

    public void setUser_Logos(String user_Logos) {
        User_Logos = user_Logos;
    }

    public void setUser_Names(String user_Names) {
        User_Names = user_Names;
    }
}
