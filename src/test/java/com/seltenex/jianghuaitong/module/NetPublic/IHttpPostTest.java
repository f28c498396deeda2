package com.seltenex.jianghuaitong.module.NetPublic;

import com.seltenex.jianghuaitong.Backend;
import com.seltenex.jianghuaitong.module.found.http.FoundCallback;
import com.seltenex.jianghuaitong.module.login.entity.IUserEntity;
import com.seltenex.jianghuaitong.module.login.http.CLoginManager;
import com.seltenex.jianghuaitong.module.login.http.ILoginCallback;
import com.seltenex.jianghuaitong.module.me.entity.BFBankCard;
import com.seltenex.jianghuaitong.module.me.http.IPersonalCallback;
import com.seltenex.jianghuaitong.module.me.http.PersonalManager;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.utils.volley.ResultEntity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class IHttpPostTest {
    /** Records which callback a manager's reply reached. */
    public static class Reply<T> implements ILoginCallback<T>, IPersonalCallback<T>, FoundCallback<T> {
        public volatile T success;
        public volatile BaseEntity failure;

        @Override
        public void onResponseSuccess(T t) {
            success = t;
        }

        @Override
        public void onResponseFailure(BaseEntity entity) {
            failure = entity;
        }

        public Reply<T> await() throws InterruptedException {
            Backend.waitFor(() -> success != null || failure != null);
            return this;
        }
    }

    @Rule
    public Backend.Running backend = Backend.running();

    @Before
    public void setUp() {
        IHttpPost.getInstance().resetUser(null);
    }

    @Test
    public void successFailureAndNetworkErrorReachTheirCallbacks() throws Exception {
        Reply<IUserEntity> ok = new Reply<>();
        CLoginManager.getInstance().login("13800000003", "888888", ok);
        assertEquals("1003", ok.await().success.getResult().getUser_Id());
        assertNull(ok.failure);

        Reply<IUserEntity> unknown = new Reply<>();
        CLoginManager.getInstance().login("13900000000", "888888", unknown);
        assertEquals(101, unknown.await().failure.getCode());
        assertEquals("账号不存在", unknown.failure.getMessage());
        assertNull(unknown.success);

        backend.server().stop();
        Reply<IUserEntity> offline = new Reply<>();
        CLoginManager.getInstance().login("13800000003", "888888", offline);
        assertEquals(-1, offline.await().failure.getCode());
        assertNull(offline.success);
    }

    /** Calls for the signed-in user carry no user id of their own: IHttpPost adds the signed-in user's. */
    @Test
    public void signedInUserIsAddedToCallsThatPassNone() throws Exception {
        Reply<ResultEntity<List<BFBankCard>>> before = new Reply<>();
        PersonalManager.getInstance().getBankCards(before);
        assertEquals(100, before.await().failure.getCode());

        Backend.signIn("13800000001", "123456");
        Reply<ResultEntity<List<BFBankCard>>> after = new Reply<>();
        PersonalManager.getInstance().getBankCards(after);
        List<BFBankCard> cards = after.await().success.getData();
        assertEquals(2, cards.size());
        assertEquals("6222020200112345678", cards.get(0).getCard_no());
    }
}
