/*
 * Holds a category id and a name, both strings. There are no setters, so the values only come from
 * a constructor or from reflection. The no-argument constructor leaves both null.
 */
package com.seltenex.jianghuaitong.bean;

/**
 * A first-level industry category from the industry list.
 */
public class IndustryFirstCategory {

    private String industry_categories_id;
    private String name;

    public IndustryFirstCategory() {
    }

    public IndustryFirstCategory(String industry_categories_id, String name) {
        this.industry_categories_id = industry_categories_id;
        this.name = name;
    }

    public String getIndustry_categories_id() {
        return industry_categories_id;
    }

    public String getName() {
        return name;
    }
}
