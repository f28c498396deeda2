/*
 * Pairs a user's logo, name and signature with a list of their ShortVideo items. getVideolist
 * returns the held list itself, so a caller's changes show up in this object.
 */
package com.seltenex.jianghuaitong.module.found.bean;

import java.util.List;

/**
 * A user's profile with a page of their short videos.
 */
public class UserShortVideoDetail {
    private String user_logo;
    private String user_name;
    private String signature;
    private List<ShortVideo> videolist;

    public String getUser_logo() {
        return user_logo;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getSignature() {
        return signature;
    }

    public List<ShortVideo> getVideolist() {
        return videolist;
    }
}
