package com.seltenex.jianghuaitong.module.found.bean;

/**
 * A comment on a short video; parent_user_Name is set when it replies to another comment.
 */
public class Comment {
    private String user_logo;
    private String user_name;
    private String parent_user_Name;
    private String comment_content;
    private String create_time;

    public String getUser_logo() {
        return user_logo;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getParent_user_Name() {
        return parent_user_Name;
    }

    public String getComment_content() {
        return comment_content;
    }

    public String getCreate_time() {
        return create_time;
    }
}
