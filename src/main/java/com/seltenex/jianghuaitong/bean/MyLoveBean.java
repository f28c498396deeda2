/*
 * Holds one page of liked videos. Each entry is Parcelable so it can travel in Intents and
 * Bundles. Every field is a String, the counts included. The Parcel constructor and writeToParcel
 * must handle the eight strings in exactly the same order. Only the like state and the two counts
 * have setters, so just these can change after loading.
 */
package com.seltenex.jianghuaitong.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One element of the liked-videos answer: the page of videos a user liked.
 */
public class MyLoveBean {
    private List<VideoLikeListBean> videoLikeList;

    public List<VideoLikeListBean> getVideoLikeList() {
        return videoLikeList;
    }

    public static class VideoLikeListBean implements Parcelable {
        private String video_id;
        private String user_id;
        private String short_video;
        private String short_image;
        private String title;
        private String is_like;
        /**
         * The count is kept as a String, so it must be parsed before any arithmetic.
         */
        private String video_like_count;
        private String video_comment_count;

        public VideoLikeListBean() {
        }

        /**
         * These reads follow the order of writeToParcel exactly. Because every field is a String,
         * any mismatch in order would silently swap values instead of failing.
         */
        protected VideoLikeListBean(Parcel in) {
            video_id = in.readString();
            user_id = in.readString();
            short_video = in.readString();
            short_image = in.readString();
            title = in.readString();
            is_like = in.readString();
            video_like_count = in.readString();
            video_comment_count = in.readString();
        }

        /**
         * Android finds this public static field by the name CREATOR when it rebuilds the object
         * from a Parcel.
         */
        public static final Creator<VideoLikeListBean> CREATOR = new Creator<VideoLikeListBean>() {
            @Override
            public VideoLikeListBean createFromParcel(Parcel in) {
                return new VideoLikeListBean(in);
            }

            @Override
            public VideoLikeListBean[] newArray(int size) {
                // Used when an array of these beans is read back from a Parcel.
                return new VideoLikeListBean[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(video_id);
            dest.writeString(user_id);
            dest.writeString(short_video);
            dest.writeString(short_image);
            dest.writeString(title);
            dest.writeString(is_like);
            dest.writeString(video_like_count);
            dest.writeString(video_comment_count);
        }

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are written.
            return 0;
        }

        public String getVideo_id() {
            return video_id;
        }

        public String getUser_id() {
            return user_id;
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

        public String getIs_like() {
            return is_like;
        }

        public void setIs_like(String is_like) {
            this.is_like = is_like;
        }

        public String getVideo_like_count() {
            return video_like_count;
        }

        public void setVideo_like_count(String video_like_count) {
            this.video_like_count = video_like_count;
        }

        public String getVideo_comment_count() {
            return video_comment_count;
        }

        public void setVideo_comment_count(String video_comment_count) {
            this.video_comment_count = video_comment_count;
        }
    }
}
