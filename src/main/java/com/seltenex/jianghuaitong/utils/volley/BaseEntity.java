package com.seltenex.jianghuaitong.utils.volley;

/**
 * The reply envelope: code 0 means success, any other code comes with a message to show.
 */
public class BaseEntity {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
