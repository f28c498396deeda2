/*
 * Wraps the contact module's HTTP calls behind one eagerly created shared instance. Each method
 * hands IHttpPost's post a URL, a boolean flag, the expected response type, the caller's callback
 * and then alternating key and value arguments, so results reach the caller only through that
 * callback. The class keeps no state of its own. The flag is true for the detail, permission and
 * structure requests and false for the account search.
 */
package com.seltenex.jianghuaitong.module.contact.http;

import com.google.gson.reflect.TypeToken;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.contact.bean.StructureBean;
import com.seltenex.jianghuaitong.module.contact.entity.UserDetailEntity;
import com.seltenex.jianghuaitong.module.login.entity.IUserEntity;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.utils.volley.ResultEntity;

import java.util.List;

public class ContactManager {
    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static final ContactManager INSTANCE = new ContactManager();

    public static ContactManager getInstance() {
        return INSTANCE;
    }

    /** A user's card as the signed-in user sees it (friendship, remark and permission flags). */
    public void userDetail(String userId, ContactCallback<UserDetailEntity> callback) {
        IHttpPost.getInstance().post(IParams.URL.USER_DETAIL, true, UserDetailEntity.class, callback,
                ContactParams.KEY.USERID, userId);
    }

    /** Sets the signed-in user's flags ("1"/"0") towards a friend. */
    public void CardParmission(String friendUserId, String isNoSeeHim, String isNoLookMe, String isBlackList,
                               ContactCallback<BaseEntity> callback) {
        // The four values follow their keys in the order friend id, no-see-him, no-look-me,
        // blacklist; swapping two arguments would set the wrong permission.
        IHttpPost.getInstance().post(IParams.URL.CARD_PERMISSION, true, BaseEntity.class, callback,
                ContactParams.KEY.FRIEND_USERID, friendUserId, ContactParams.KEY.ISNOSEEHIM, isNoSeeHim,
                ContactParams.KEY.ISNOLOOKME, isNoLookMe, ContactParams.KEY.ISBLACKLIST, isBlackList);
    }

    public void SearchAccount(String account, ContactCallback<IUserEntity> callback) {
        // The only request here sent with the flag false; its result is the same IUserEntity shape
        // that login returns.
        IHttpPost.getInstance().post(IParams.URL.SEARCH_ACCOUNT, false, IUserEntity.class, callback,
                ContactParams.KEY.ACCOUNT, account);
    }

    /**
     * The departments and people directly under deptId; a null deptId means the top level of the
     * signed-in user's company.
     */
    public void getStructure(String deptId, ContactCallback<ResultEntity<List<StructureBean>>> callback) {
        // The anonymous TypeToken subclass keeps the full generic type
        // ResultEntity<List<StructureBean>>, which a plain class literal would lose to erasure, so
        // the list elements can be built as StructureBean.
        IHttpPost.getInstance().post(IParams.URL.STRUCTURE, true,
                new TypeToken<ResultEntity<List<StructureBean>>>() {}.getType(), callback,
                ContactParams.KEY.DEPARTMENTID, deptId);
    }
}
