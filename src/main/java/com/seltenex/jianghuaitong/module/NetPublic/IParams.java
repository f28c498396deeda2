/*
 * Holds only constants, which as interface fields are implicitly public, static and final; the
 * only work done here is reading one system property.
 */
package com.seltenex.jianghuaitong.module.NetPublic;

/**
 * Backend address, endpoint paths and request key names.
 * The address is the system property "backend.url" (plain http, no trailing slash).
 */
public interface IParams {
    interface URL {
        /**
         * Read once, when URL is initialized, so setting backend.url later has no effect; if the
         * property is unset, a fixed local default is used.
         */
        String HOST_URL = System.getProperty("backend.url", "http://127.0.0.1:8090");
        /** Media base: HOST_IMAGE_URL + key.replace("_", "/"), keys start with "_". */
        String HOST_IMAGE_URL = HOST_URL;

        /**
         * Paths start with "/" and IHttpPost.send appends them directly to HOST_URL, so LOGIN
         * gives HOST_URL + "/api/login/login".
         */
        String LOGIN = "/api/login/login";
        String THIRD_PARTY_LOGIN = "/api/login/thirdLogin";
        String FORUM_ADDRESS = "/api/login/forumAddress";
        String USER_DETAIL = "/api/contact/userDetail";
        String CARD_PERMISSION = "/api/contact/cardPermission";
        String SEARCH_ACCOUNT = "/api/contact/searchAccount";
        String STRUCTURE = "/api/contact/structure";
        String GET_USER_BY_IM = "/api/message/userByIM";
        String SET_USER_REMARK = "/api/message/userRemark";
        String COMPLAINT_ADD = "/api/message/complaintAdd";
        String CARD_SHARE_OTHER = "/api/message/cardShareOther";
        String SHORT_VIDEO_LIST = "/api/found/shortVideoList";
        String SHORT_VIDEO_PRAISE = "/api/found/shortVideoPraise";
        String SHORT_VIDEO_PRAISE_CANCEL = "/api/found/shortVideoPraiseCancel";
        String SHORT_VIDEO_LIST_BY_USER = "/api/found/shortVideoListByUser";
        String SHORT_VIDEO_TAB_LIST = "/api/found/tabList";
        String RECRUIT_DETAIL = "/api/me/recruitDetail";
        String DELIVER_RESUME = "/api/me/deliverResume";
        String VIDEO_LIKE_LIST_BY_USER = "/api/me/videoLikeList";
        String MY_SHORT_VIDEO_LIST = "/api/me/myShortVideoList";
        String INDUSTRY_LIST = "/api/me/industryList";
        String RECRUIT_LIST = "/api/me/recruitList";
        String BANK_CARD_LIST = "/api/me/bankCardList";
        String APP_VERSION = "/api/app/version";
    }

    /** Request parameter names that ContactParams.KEY does not hold; case-sensitive. */
    interface KEY {
        String PASSWORD = "Password";
        String THIRD_ONLY = "ThirdOnly";
        String NOTE_NAME = "NoteName";
        String CONTENT = "content";
        String TYPE = "type";
        String CATEGORY = "category";
        String VIDEO_ID = "video_id";
        String USER_ID = "user_id";
        String RECRUITMENT_ID = "recruitment_id";
        String USER_RESUME_ID = "user_resume_id";
        String INDUSTRY_CATEGORIES_ID = "industry_categories_id";
        String POSITION_MONTHLY_COUNT = "position_monthly_count";
        String WORK_AREA = "work_area";
        String DEGREE_REQUIRED = "degree_required";
        String WORKING_YEARS = "working_years";
        String JOB_NATURE = "job_nature";
        String PEOPLE_COUNT = "people_count";
        String JOB_TITLE = "job_title";
        String WORK_CITY = "work_city";
    }
}
