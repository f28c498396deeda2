/*
 * Describes a user and the company they belong to, parsed from login or search responses and
 * passed between Android components as a Parcelable. The Parcel constructor reads the seven
 * strings in exactly the order writeToParcel writes them. The class exposes only getters, so after
 * parsing or unparcelling its values do not change through this class.
 */
package com.seltenex.jianghuaitong.module.login.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The signed-in (or searched) user and the company they belong to.
 */
public class IUserInfo implements Parcelable {
    private String User_Id;
    private String User_Name;
    private String User_IM_Number;
    private String Company_Name;
    private String Company_Code;
    private String Company_Logo;
    private String Department_Id;

    /**
     * The empty constructor leaves every field null; the Parcel constructor is the other way to
     * build one.
     */
    public IUserInfo() {
    }

    /**
     * Reads must match writeToParcel's order; inserting a field in one place only would shift
     * every later value, so Department_Id would receive the wrong string.
     */
    protected IUserInfo(Parcel in) {
        User_Id = in.readString();
        User_Name = in.readString();
        User_IM_Number = in.readString();
        Company_Name = in.readString();
        Company_Code = in.readString();
        Company_Logo = in.readString();
        Department_Id = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(User_Id);
        dest.writeString(User_Name);
        dest.writeString(User_IM_Number);
        dest.writeString(Company_Name);
        dest.writeString(Company_Code);
        dest.writeString(Company_Logo);
        dest.writeString(Department_Id);
    }

    /**
     * 0 because the object holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static CREATOR by name when it rebuilds IUserInfo objects or
     * arrays from a Parcel.
     */
    public static final Creator<IUserInfo> CREATOR = new Creator<IUserInfo>() {
        @Override
        public IUserInfo createFromParcel(Parcel in) {
            return new IUserInfo(in);
        }

        @Override
        public IUserInfo[] newArray(int size) {
            return new IUserInfo[size];
        }
    };

    public String getUser_Id() {
        return User_Id;
    }

    public String getUser_Name() {
        return User_Name;
    }

    public String getUser_IM_Number() {
        return User_IM_Number;
    }

    public String getCompany_Name() {
        return Company_Name;
    }

    public String getCompany_Code() {
        return Company_Code;
    }

    public String getCompany_Logo() {
        return Company_Logo;
    }

    public String getDepartment_Id() {
        return Department_Id;
    }
}
