/*
 * Groups the key strings used by the contact module in a nested KEY interface. Some constants
 * share a value: DEPT_ID and DEPARTMENTID are both "departmentID", USERID and USER_ID are
 * "userID", GROUPID and GROUP_ID are "GroupId", and GROUPNAME and GROUP_NAME are "GroupName".
 */
package com.seltenex.jianghuaitong.module.contact.http;

/**
 *
 * 介绍:通讯录的参数
 */
public interface ContactParams {
    /**
     * Fields of an interface are implicitly public static final, so these are compile-time
     * constants read as ContactParams.KEY.NAME.
     */
    interface KEY {
        String LATITUDE = "Latitude";
        String LONGITUDE = "Longitude";
        String PAGEINDEX = "PageIndex";
        /**
         * Keys are case- and spelling-sensitive: this is "User_Id", a different key from USER_ID's
         * "userID".
         */
        String USER_ID_INVITER = "User_Id";

        String INVITER_ID = "Inviter_Id";
        String COMPANY_ID = "companyID";
        String DEPT_ID = "departmentID";
        String DEPARTMENTID = "departmentID";
        String FRIEND_USERID = "friend_UserID";
        String APPLY_STATE = "ApplyState";
        String ISNOLOOKME = "IsNoLookMe";
        String ISNOSEEHIM = "IsNoSeeHim";
        String ISBLACKLIST = "IsBlackList";
        String IS_MESSAGE_DISTURB = "IsMessageDisturb";
        String USERID = "userID";
        String GROUPID = "GroupId";
        String JOB_NAME = "job_Name";
        String NICK_NAME = "NickName";
        String CONTACTS = "contacts";
        String VALIDATION_INFORMATION = "validation_Information";
        String PARENT_DEPARTMENTID = "parent_DepartmentID";
        String CARD_SHARING_TITLE = "Card_Sharing_Title";
        String CARD_SHARING_URL = "Card_Sharing_Url";
        String Card_Sharing_Picture = "Card_Sharing_Picture";
        String CARD_TEXT = "Card_Text";
        /**
         * The apply record's key is the bare "id", not a prefixed name.
         */
        String APPLY_ID = "id";
        String ACCOUNT = "Account";


        String DEALACTION = "DealAction";
        String GROUPNAME = "GroupName";
        String LOGIN_USER_ID = "loginUserID";
        String GROUP_NAME = "GroupName";
        String GROUP_ID = "GroupId";
        String USER_IM_NUMBER = "User_IM_Number";
        String USER_ID = "userID";
        String COMPANY_CODE = "Company_Code";
        String COMPANY_NAME = "Company_Name";
        String FIRST_PAGE_TIME = "firstPageTime";
        String USER_NAME = "User_Name";
        String USER_LOGO = "User_Logo";
        String DEPARTMENT_NAME = "Department_Name";
        String DEPARTMENT_ID = "Department_Id";
        String DEPARTMENT_MANAGER_NAME = "Department_Manager_Name";
        String DEPARTMENT_MANAGER_ID = "Department_Manager_Id";
    }
}
