package com.seltenex.jianghuaitong;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.seltenex.backend.BackendServer;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.login.entity.IUserEntity;
import com.seltenex.jianghuaitong.module.login.http.CLoginManager;
import com.seltenex.jianghuaitong.module.login.http.ILoginCallback;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: the backend stand-in on the port that the backend.url setting names (a fresh data set each start),
 * and a wait that runs the main looper while Volley's threads talk to it.
 */
public final class Backend {
    private Backend() {
    }

    /** A JUnit rule: the stand-in started (fresh data) before each test, with the account signed in if one is given, and stopped after. */
    public static final class Running extends ExternalResource {
        private final String account;
        private final String password;
        private BackendServer server;

        private Running(String account, String password) {
            this.account = account;
            this.password = password;
        }

        public BackendServer server() {
            return server;
        }

        @Override
        protected void before() throws Throwable {
            server = start();
            if (account != null) signIn(account, password);
        }

        @Override
        protected void after() {
            server.stop();
        }
    }

    /** The rule with no one signed in by it. */
    public static Running running() {
        return new Running(null, null);
    }

    /** The rule that signs the account in before each test. */
    public static Running signedIn(String account, String password) {
        return new Running(account, password);
    }

    public static BackendServer start() throws Exception {
        System.setProperty("http.keepAlive", "false");
        return BackendServer.start(new URL(System.getProperty("backend.url")).getPort());
    }

    /** Signs in as LoginAct does: the backend checks the password, then the chat stand-in and IHttpPost take the user. */
    public static void signIn(String account, String password) throws InterruptedException {
        AtomicReference<IUserEntity> user = new AtomicReference<>();
        CLoginManager.getInstance().login(account, password, new ILoginCallback<IUserEntity>() {
            @Override
            public void onResponseSuccess(IUserEntity entity) {
                user.set(entity);
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                fail(entity.getMessage());
            }
        });
        waitFor(() -> user.get() != null);
        ChatClient.getInstance().login(user.get().getResult().getUser_IM_Number(), "123456", new Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
                fail(error);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        IHttpPost.getInstance().resetUser(user.get().getResult());
    }

    /** Starts the activity that the manifest resolves the intent to, as the system would (created, started, resumed). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        if (info == null) fail("no activity for " + intent);
        return (T) Robolectric.buildActivity((Class<T>) Class.forName(info.activityInfo.name), new Intent(intent)).setup().get();
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            Thread.sleep(20);
        }
    }
}
