package com.seltenex.jianghuaitong.module.me.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A province and its cities. newChildren is what the city grid shows: the cities, or for the
 * "common & hot" group a mix of title strings and cities.
 */
public class ProvinceData {
    public String text;
    public boolean isCheck;
    public List<CityData> children;
    private List<Object> newChildren;

    public void setText(String text) {
        this.text = text;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public List<CityData> getChildren() {
        return children;
    }

    /** A group without cities keeps the grid content it has. */
    public void setNewChildren(List<CityData> cities) {
        if (cities != null) {
            newChildren = new ArrayList<Object>(cities);
        }
    }

    public void setNewChildren(List<Object> items, String unused) {
        newChildren = items;
    }

    public List<Object> getNewChildren() {
        return newChildren;
    }
}
