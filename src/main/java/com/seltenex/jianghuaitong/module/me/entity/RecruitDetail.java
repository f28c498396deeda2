/*
 * Adds the fields of the job detail page to Recruit: full address, description, the company's
 * size, type, industry, area, description and logo, and the company's job count. is_delivery and
 * user_resume_id relate the job to the signed-in user. PersonalManager.getRecruitDetail returns it
 * as the single element of a list.
 */
package com.seltenex.jianghuaitong.module.me.entity;

/**
 * A job with its company; is_delivery > 0 when the signed-in user already sent a resume.
 */
public class RecruitDetail extends Recruit {
    private String work_detailed_address;
    private String job_description;
    private String people_count;
    private String type;
    private String industry_categories_name;
    private String area;
    private String descript;
    private String recruitment_count;
    private String logo;
    /**
     * An int rather than a "1"/"0" string like other flags, so compare it numerically: 0 means no
     * resume has been sent.
     */
    private int is_delivery;
    /**
     * A resume id of the kind PersonalManager.deliverResume sends with the job id.
     */
    private String user_resume_id;

    public String getWork_detailed_address() {
        return work_detailed_address;
    }

    public String getJob_description() {
        return job_description;
    }

    public String getPeople_count() {
        return people_count;
    }

    public String getType() {
        return type;
    }

    public String getIndustry_categories_name() {
        return industry_categories_name;
    }

    public String getArea() {
        return area;
    }

    public String getDescript() {
        return descript;
    }

    public String getRecruitment_count() {
        return recruitment_count;
    }

    public String getLogo() {
        return logo;
    }

    public int getIs_delivery() {
        return is_delivery;
    }

    public String getUser_resume_id() {
        return user_resume_id;
    }
}
