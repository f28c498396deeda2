/*
 * Issues the personal-center HTTP requests through IHttpPost: job detail, job list and resume
 * delivery, liked and own short videos, the industry list and bank cards. Each method passes a
 * URL, a boolean flag, the response type, the caller's callback and then alternating key and value
 * arguments. Page indexes go out as decimal strings. The instance holds no state, so calls can be
 * made in any order; results come back only through the callbacks.
 */
package com.seltenex.jianghuaitong.module.me.http;

import com.google.gson.reflect.TypeToken;
import com.seltenex.jianghuaitong.bean.IndustryFirstCategory;
import com.seltenex.jianghuaitong.bean.MyLoveBean;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.contact.http.ContactParams;
import com.seltenex.jianghuaitong.module.found.bean.ShortVideo;
import com.seltenex.jianghuaitong.module.found.http.FoundCallback;
import com.seltenex.jianghuaitong.module.me.entity.BFBankCard;
import com.seltenex.jianghuaitong.module.me.entity.Recruit;
import com.seltenex.jianghuaitong.module.me.entity.RecruitDetail;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.utils.volley.ResultEntity;

import java.util.List;

public class PersonalManager {
    /**
     * Created when the class loads, so getInstance needs no locking and never returns null.
     */
    private static final PersonalManager INSTANCE = new PersonalManager();

    public static PersonalManager getInstance() {
        return INSTANCE;
    }

    /** One element: the job with the signed-in user's delivery state and resume id. */
    public void getRecruitDetail(String recruitId, IPersonalCallback<ResultEntity<List<RecruitDetail>>> callback) {
        // Generic result type through a TypeToken so Gson builds RecruitDetail elements; the
        // caller reads the first element of the list.
        IHttpPost.getInstance().post(IParams.URL.RECRUIT_DETAIL, true,
                new TypeToken<ResultEntity<List<RecruitDetail>>>() {}.getType(), callback,
                IParams.KEY.RECRUITMENT_ID, recruitId);
    }

    public void deliverResume(String recruitId, String userResumeId, IPersonalCallback<BaseEntity> callback) {
        // Sends the job id and the resume id together; a RecruitDetail's user_resume_id is a value
        // of that kind.
        IHttpPost.getInstance().post(IParams.URL.DELIVER_RESUME, true, BaseEntity.class, callback,
                IParams.KEY.RECRUITMENT_ID, recruitId, IParams.KEY.USER_RESUME_ID, userResumeId);
    }

    /** One element holding a page of the videos that userId liked. */
    public void getVideoLikeListByUserId(int pageIndex, String userId, FoundCallback<ResultEntity<List<MyLoveBean>>> callback) {
        // Takes a FoundCallback, like getMyShortVideoList, rather than an IPersonalCallback; both
        // extend the same HttpCallback, so either works with post.
        IHttpPost.getInstance().post(IParams.URL.VIDEO_LIKE_LIST_BY_USER, true,
                new TypeToken<ResultEntity<List<MyLoveBean>>>() {}.getType(), callback,
                ContactParams.KEY.PAGEINDEX, String.valueOf(pageIndex), IParams.KEY.USER_ID, userId);
    }

    public void getMyShortVideoList(int pageIndex, String firstPageTime, FoundCallback<ResultEntity<List<ShortVideo>>> callback) {
        // Sends only the paging pair and no user id, unlike
        // FoundManager.getShortVideoListByUserId.
        IHttpPost.getInstance().post(IParams.URL.MY_SHORT_VIDEO_LIST, true,
                new TypeToken<ResultEntity<List<ShortVideo>>>() {}.getType(), callback,
                ContactParams.KEY.PAGEINDEX, String.valueOf(pageIndex), ContactParams.KEY.FIRST_PAGE_TIME, firstPageTime);
    }

    public void getIndustryList(IPersonalCallback<ResultEntity<List<IndustryFirstCategory>>> callback) {
        // No parameters and the flag false; the result is the industry tree as a list of
        // first-level categories.
        IHttpPost.getInstance().post(IParams.URL.INDUSTRY_LIST, false,
                new TypeToken<ResultEntity<List<IndustryFirstCategory>>>() {}.getType(), callback);
    }

    /** A page of jobs; null or empty filters are not applied. */
    public void getRecruitList(String industryCategoriesId, String positionMonthlyCount, String workArea,
                               String degreeRequired, String workingYears, String jobNature, String type,
                               String peopleCount, int pageIndex, String jobTitle, String workCity,
                               IPersonalCallback<ResultEntity<List<Recruit>>> callback) {
        // Eleven key and value pairs, in the order of the method's parameters except that
        // pageIndex, converted to a string, sits between peopleCount and jobTitle; the flag is
        // false. Because the values are positional strings, passing two filters in each other's
        // place compiles but filters on the wrong field.
        IHttpPost.getInstance().post(IParams.URL.RECRUIT_LIST, false,
                new TypeToken<ResultEntity<List<Recruit>>>() {}.getType(), callback,
                IParams.KEY.INDUSTRY_CATEGORIES_ID, industryCategoriesId,
                IParams.KEY.POSITION_MONTHLY_COUNT, positionMonthlyCount, IParams.KEY.WORK_AREA, workArea,
                IParams.KEY.DEGREE_REQUIRED, degreeRequired, IParams.KEY.WORKING_YEARS, workingYears,
                IParams.KEY.JOB_NATURE, jobNature, IParams.KEY.TYPE, type, IParams.KEY.PEOPLE_COUNT, peopleCount,
                ContactParams.KEY.PAGEINDEX, String.valueOf(pageIndex), IParams.KEY.JOB_TITLE, jobTitle,
                IParams.KEY.WORK_CITY, workCity);
    }

    /** The signed-in user's bank cards. */
    public void getBankCards(IPersonalCallback<ResultEntity<List<BFBankCard>>> callback) {
        // Sends no parameters; each returned card arrives with item_type unset, that is 0, the
        // card row.
        IHttpPost.getInstance().post(IParams.URL.BANK_CARD_LIST, true,
                new TypeToken<ResultEntity<List<BFBankCard>>>() {}.getType(), callback);
    }
}
