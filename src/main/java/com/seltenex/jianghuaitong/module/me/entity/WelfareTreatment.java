/*
 * One benefit label attached to a Recruit.
 */
package com.seltenex.jianghuaitong.module.me.entity;

public class WelfareTreatment {
    private String name;

    public String getName() {
        return name;
    }
}
