package com.seltenex.jianghuaitong.module.login.http;

import com.google.gson.reflect.TypeToken;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.contact.http.ContactParams;
import com.seltenex.jianghuaitong.module.login.entity.IUserEntity;
import com.seltenex.jianghuaitong.utils.volley.ResultEntity;

public class CLoginManager {
    private static final CLoginManager INSTANCE = new CLoginManager();

    public static CLoginManager getInstance() {
        return INSTANCE;
    }

    public void login(String account, String password, ILoginCallback<IUserEntity> callback) {
        IHttpPost.getInstance().post(IParams.URL.LOGIN, false, IUserEntity.class, callback,
                ContactParams.KEY.ACCOUNT, account, IParams.KEY.PASSWORD, password);
    }

    /** Login with a third-party platform's user id; code 103 means the id is not registered yet. */
    public void login(String thirdOnly, ILoginCallback<IUserEntity> callback) {
        IHttpPost.getInstance().post(IParams.URL.THIRD_PARTY_LOGIN, false, IUserEntity.class, callback,
                IParams.KEY.THIRD_ONLY, thirdOnly);
    }

    /** Blocks (call it off the main thread): the forum's real address, or null on any failure. */
    public String getForumRealAddress() {
        ResultEntity<String> entity = IHttpPost.getInstance().postSync(IParams.URL.FORUM_ADDRESS, true,
                new TypeToken<ResultEntity<String>>() {}.getType());
        return entity == null ? null : entity.getData();
    }
}
