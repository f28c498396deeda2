/*
 * Carries one short video between the network layer and the screens, and across Android components
 * as a Parcelable. The Parcel constructor reads the fields in exactly the order writeToParcel
 * writes them: nine strings, then the like count and the comment count. Only the like flag and the
 * two counts have setters, so a caller can change those on its copy while the rest stays as parsed
 * or unparcelled.
 */
package com.seltenex.jianghuaitong.module.found.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A short video; short_video and short_image are media keys, is_like is "1" when the signed-in
 * user liked it.
 */
public class ShortVideo implements Parcelable {
    private String video_id;
    private String user_id;
    private String user_name;
    private String user_logo;
    private String short_video;
    private String short_image;
    private String title;
    private String category_title;
    private String is_like;
    private int video_like_count;
    private int video_comment_count;

    /**
     * Reads must follow writeToParcel line for line; swapping two readString calls silently swaps
     * those fields, and moving a readInt among the strings misaligns every value after it.
     */
    protected ShortVideo(Parcel in) {
        video_id = in.readString();
        user_id = in.readString();
        user_name = in.readString();
        user_logo = in.readString();
        short_video = in.readString();
        short_image = in.readString();
        title = in.readString();
        category_title = in.readString();
        is_like = in.readString();
        video_like_count = in.readInt();
        video_comment_count = in.readInt();
    }

    /**
     * flags is not used; the write order here is the contract the Parcel constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(video_id);
        dest.writeString(user_id);
        dest.writeString(user_name);
        dest.writeString(user_logo);
        dest.writeString(short_video);
        dest.writeString(short_image);
        dest.writeString(title);
        dest.writeString(category_title);
        dest.writeString(is_like);
        dest.writeInt(video_like_count);
        dest.writeInt(video_comment_count);
    }

    /**
     * 0 because the object holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild ShortVideo objects and
     * arrays from a Parcel.
     */
    public static final Creator<ShortVideo> CREATOR = new Creator<ShortVideo>() {
        @Override
        public ShortVideo createFromParcel(Parcel in) {
            return new ShortVideo(in);
        }

        @Override
        public ShortVideo[] newArray(int size) {
            return new ShortVideo[size];
        }
    };

    public String getVideo_id() {
        return video_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_logo() {
        return user_logo;
    }

    public String getShort_video() {
        return short_video;
    }

    public String getShort_image() {
        return short_image;
    }

    public String getTitle() {
        return title;
    }

    public String getCategory_title() {
        return category_title;
    }

    public String getIs_like() {
        return is_like;
    }

    public void setIs_like(String is_like) {
        this.is_like = is_like;
    }

    public int getVideo_like_count() {
        return video_like_count;
    }

    public void setVideo_like_count(int video_like_count) {
        this.video_like_count = video_like_count;
    }

    public int getVideo_comment_count() {
        return video_comment_count;
    }

    public void setVideo_comment_count(int video_comment_count) {
        this.video_comment_count = video_comment_count;
    }
}
