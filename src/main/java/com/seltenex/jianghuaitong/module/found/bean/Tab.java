/*
 * A short-video category tab: cation_id identifies the category and title is its label; the
 * no-argument constructor leaves both null.
 */
package com.seltenex.jianghuaitong.module.found.bean;

/**
 * A short-video category tab.
 */
public class Tab {
    private String cation_id;
    private String title;

    public Tab() {
    }

    public Tab(String cation_id, String title) {
        this.cation_id = cation_id;
        this.title = title;
    }

    public String getCation_id() {
        return cation_id;
    }

    public String getTitle() {
        return title;
    }
}
