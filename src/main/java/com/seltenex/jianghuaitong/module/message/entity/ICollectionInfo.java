/*
 * Holds a saved message as a type tag and its content, passed between Android components as a
 * Parcelable. The Parcel constructor reads type then content, the order writeToParcel writes them.
 * Only content has a getter.
 */
package com.seltenex.jianghuaitong.module.message.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A saved ("collected") message: type "txt" with its text, or "img" with its image URL.
 */
public class ICollectionInfo implements Parcelable {
    private String type;
    private String content;

    /**
     * Must read in the order writeToParcel writes, type first, or the two strings swap.
     */
    protected ICollectionInfo(Parcel in) {
        type = in.readString();
        content = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static CREATOR by name to rebuild the object from a Parcel.
     */
    public static final Creator<ICollectionInfo> CREATOR = new Creator<ICollectionInfo>() {
        @Override
        public ICollectionInfo createFromParcel(Parcel in) {
            return new ICollectionInfo(in);
        }

        @Override
        public ICollectionInfo[] newArray(int size) {
            return new ICollectionInfo[size];
        }
    };

    public String getContent() {
        return content;
    }
}
