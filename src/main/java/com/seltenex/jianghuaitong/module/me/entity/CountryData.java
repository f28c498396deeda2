/*
 * Top of the region tree: a list of ProvinceData, each holding its CityData children.
 */
package com.seltenex.jianghuaitong.module.me.entity;

import java.util.List;

public class CountryData {
    public List<ProvinceData> children;

    public List<ProvinceData> getChildren() {
        return children;
    }
}
