/*
 * A plain row holder with getters only, apart from setDataType, which lets DeptDataFragment build
 * the share row locally.
 */
package com.seltenex.jianghuaitong.module.contact.bean;

/**
 * A row of the company structure: dataType 1 a department, 2 a person, 3 the "share structure" row.
 */
public class StructureBean {
    /**
     * 0 when unset; StructureAdapter draws every type other than 1 and 3, including 0, as a person
     * row.
     */
    private int dataType;
    private String Department_Id;
    private String Department_Name;
    private String User_Id;
    private String User_Name;
    private String User_Logo;
    private String User_IM_Number;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getDepartment_Id() {
        return Department_Id;
    }

    public String getDepartment_Name() {
        return Department_Name;
    }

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
}
