package com.hyphenate.easeui.utils.DB;

public class BaseEntity {
    public int code;
    public String message;
}
