/*
 * Issues the short-video requests of the found module through IHttpPost: the category feed, one
 * user's videos, liking and unliking, and the tab list. Paged requests send pageIndex as a decimal
 * string beside firstPageTime, using the page keys defined in ContactParams. Gson TypeToken
 * subclasses describe the generic list results so their element types survive erasure. The manager
 * holds no state, and each method delivers its result only through the passed FoundCallback.
 */
package com.seltenex.jianghuaitong.module.found.http;

import com.google.gson.reflect.TypeToken;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.contact.http.ContactParams;
import com.seltenex.jianghuaitong.module.found.bean.ShortVideo;
import com.seltenex.jianghuaitong.module.found.bean.Tab;
import com.seltenex.jianghuaitong.module.found.bean.UserShortVideoDetail;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.utils.volley.ResultEntity;

import java.util.List;

public class FoundManager {
    private static final FoundManager INSTANCE = new FoundManager();

    public static FoundManager getInstance() {
        return INSTANCE;
    }

    /** A page of short videos of a category (null: the recommended feed). */
    public void getShortVideoList(int pageIndex, String firstPageTime, String category,
                                  FoundCallback<ResultEntity<List<ShortVideo>>> callback) {
        // pageIndex 2 goes out as the string "2"; firstPageTime is passed through as given,
        // together with the page index.
        IHttpPost.getInstance().post(IParams.URL.SHORT_VIDEO_LIST, true,
                new TypeToken<ResultEntity<List<ShortVideo>>>() {}.getType(), callback,
                ContactParams.KEY.PAGEINDEX, String.valueOf(pageIndex), ContactParams.KEY.FIRST_PAGE_TIME, firstPageTime,
                IParams.KEY.CATEGORY, category);
    }

    /**
     * Praise and cancel send the same single video id under the same key and differ only in URL,
     * so a like toggle must pick the URL that matches the current is_like.
     */
    public void shortVideoPraise(String videoId, FoundCallback<BaseEntity> callback) {
        IHttpPost.getInstance().post(IParams.URL.SHORT_VIDEO_PRAISE, true, BaseEntity.class, callback,
                IParams.KEY.VIDEO_ID, videoId);
    }

    public void shortVideoPraiseCancel(String videoId, FoundCallback<BaseEntity> callback) {
        IHttpPost.getInstance().post(IParams.URL.SHORT_VIDEO_PRAISE_CANCEL, true, BaseEntity.class, callback,
                IParams.KEY.VIDEO_ID, videoId);
    }

    /** One element: the user's profile with a page of their videos. */
    public void getShortVideoListByUserId(int pageIndex, String firstPageTime, String userId,
                                          FoundCallback<ResultEntity<List<UserShortVideoDetail>>> callback) {
        // Same paging pair as the feed, plus the target user's id under IParams' USER_ID key.
        IHttpPost.getInstance().post(IParams.URL.SHORT_VIDEO_LIST_BY_USER, true,
                new TypeToken<ResultEntity<List<UserShortVideoDetail>>>() {}.getType(), callback,
                ContactParams.KEY.PAGEINDEX, String.valueOf(pageIndex), ContactParams.KEY.FIRST_PAGE_TIME, firstPageTime,
                IParams.KEY.USER_ID, userId);
    }

    public void getTabList(FoundCallback<ResultEntity<List<Tab>>> callback) {
        // Sends no parameters and uses the flag false, unlike every other request in this class.
        IHttpPost.getInstance().post(IParams.URL.SHORT_VIDEO_TAB_LIST, false,
                new TypeToken<ResultEntity<List<Tab>>>() {}.getType(), callback);
    }
}
