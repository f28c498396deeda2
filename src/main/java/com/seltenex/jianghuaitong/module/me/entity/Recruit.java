/*
 * Describes one job as shown in the job list: title, area, pay, required experience and degree,
 * the poster's name, its creation time and its welfare items. All values are strings or lists kept
 * as parsed, with only getters. RecruitDetail extends it with the company and application fields.
 */
package com.seltenex.jianghuaitong.module.me.entity;

import java.util.List;

/**
 * A job in the job list.
 */
public class Recruit {
    private String recruitment_id;
    private String work_area;
    private String job_title;
    private String position_monthly_count;
    private String working_years;
    private String degree_required;
    private String name;
    private String create_time;
    /**
     * Each WelfareTreatment holds just a name, so this list is a set of benefit labels.
     */
    private List<WelfareTreatment> welfare_reatment;

    public String getRecruitment_id() {
        return recruitment_id;
    }

    public String getWork_area() {
        return work_area;
    }

    public String getJob_title() {
        return job_title;
    }

    public String getPosition_monthly_count() {
        return position_monthly_count;
    }

    public String getWorking_years() {
        return working_years;
    }

    public String getDegree_required() {
        return degree_required;
    }

    public String getName() {
        return name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public List<WelfareTreatment> getWelfare_reatment() {
        return welfare_reatment;
    }
}
