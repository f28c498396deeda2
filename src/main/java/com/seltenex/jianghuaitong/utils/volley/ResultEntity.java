package com.seltenex.jianghuaitong.utils.volley;

/**
 * Envelope with a payload; firstPageTime is the paging cursor sent back with the next page.
 */
public class ResultEntity<T> extends BaseEntity {
    private T data;
    private String firstPageTime;

    public T getData() {
        return data;
    }

    public String getFirstPageTime() {
        return firstPageTime;
    }
}
