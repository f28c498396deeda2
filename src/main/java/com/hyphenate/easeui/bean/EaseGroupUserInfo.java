package com.hyphenate.easeui.bean;

public class EaseGroupUserInfo {
    private String User_Id;
    private String User_Name;
    private String User_Logo;
    private String GroupId;
    private String User_IM_Number;
    private String GroupName;
    private String Time;

    public String getUser_Id() {
        return User_Id;
    }

    public void setUser_Id(String user_Id) {
        User_Id = user_Id;
    }

    public String getUser_Name() {
        return User_Name;
    }

    public void setUser_Name(String user_Name) {
        User_Name = user_Name;
    }

    public String getUser_Logo() {
        return User_Logo;
    }

    public void setUser_Logo(String user_Logo) {
        User_Logo = user_Logo;
    }

    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String groupId) {
        GroupId = groupId;
    }

    public String getUser_IM_Number() {
        return User_IM_Number;
    }

    public void setUser_IM_Number(String user_IM_Number) {
        User_IM_Number = user_IM_Number;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }
}
