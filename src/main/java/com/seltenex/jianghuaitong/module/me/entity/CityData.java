/*
 * One city label; text is public and can be set directly or through the constructor.
 */
package com.seltenex.jianghuaitong.module.me.entity;

public class CityData {
    public String text;

    public CityData() {
    }

    public CityData(String text) {
        this.text = text;
    }
}
