/*
 * Issues the message module's HTTP requests through IHttpPost: looking up a user by IM number,
 * setting a friend's remark, filing a complaint and sharing a link to the work circle. Most
 * methods hand the caller's callback straight to post. getUserByIM places an adapter in between
 * that unwraps ResultEntity, so its caller receives the payload rather than the envelope. The
 * instance holds no state.
 */
package com.seltenex.jianghuaitong.module.message.http;

import com.google.gson.reflect.TypeToken;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.contact.http.ContactParams;
import com.seltenex.jianghuaitong.module.message.entity.ICardAddEntity;
import com.seltenex.jianghuaitong.module.message.entity.IMUserlogoNicknameInfo;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.utils.volley.ResultEntity;

public class SXManager {
    private static final SXManager INSTANCE = new SXManager();

    public static SXManager getInstance() {
        return INSTANCE;
    }

    /** Name and logo of the user with this IM number; the callback gets the payload itself. */
    public void getUserByIM(String imNumber, final SXCallback<IMUserlogoNicknameInfo> callback) {
        // Parsed as ResultEntity<IMUserlogoNicknameInfo> through a TypeToken; the adapter below,
        // not the caller's callback, receives that envelope.
        IHttpPost.getInstance().post(IParams.URL.GET_USER_BY_IM, false,
                new TypeToken<ResultEntity<IMUserlogoNicknameInfo>>() {}.getType(),
                new IHttpPost.HttpCallback<ResultEntity<IMUserlogoNicknameInfo>>() {
                    @Override
                    public void onResponseSuccess(ResultEntity<IMUserlogoNicknameInfo> entity) {
                        // Passes only getData(), so whatever data the envelope holds, null
                        // included, goes to the caller's callback unchanged.
                        callback.onResponseSuccess(entity.getData());
                    }

                    @Override
                    public void onResponseFailure(BaseEntity entity) {
                        // Failures are forwarded unchanged, so the caller sees the same BaseEntity
                        // the adapter received.
                        callback.onResponseFailure(entity);
                    }
                }, ContactParams.KEY.USER_IM_NUMBER, imNumber);
    }

    public void setUserRemarkName(String userId, String remark, SXCallback<BaseEntity> callback) {
        // The user id goes out under FRIEND_USERID, the key CardParmission also uses for the other
        // user, and the remark under NOTE_NAME.
        IHttpPost.getInstance().post(IParams.URL.SET_USER_REMARK, true, BaseEntity.class, callback,
                ContactParams.KEY.FRIEND_USERID, userId, IParams.KEY.NOTE_NAME, remark);
    }

    public void complaintAdd(String userId, String content, String type, SXCallback<BaseEntity> callback) {
        // Three pairs in the order user id, content, type; type is sent as the string given.
        IHttpPost.getInstance().post(IParams.URL.COMPLAINT_ADD, true, BaseEntity.class, callback,
                ContactParams.KEY.USERID, userId, IParams.KEY.CONTENT, content, IParams.KEY.TYPE, type);
    }

    /** Shares an outside link to the signed-in user's work circle. */
    public void cardShareOther(String title, String url, String picture, String text, SXCallback<ICardAddEntity> callback) {
        // The response is parsed as ICardAddEntity, the same shape as a work-circle reply.
        IHttpPost.getInstance().post(IParams.URL.CARD_SHARE_OTHER, true, ICardAddEntity.class, callback,
                ContactParams.KEY.CARD_SHARING_TITLE, title, ContactParams.KEY.CARD_SHARING_URL, url,
                ContactParams.KEY.Card_Sharing_Picture, picture, ContactParams.KEY.CARD_TEXT, text);
    }
}
