/*
 * Starts the login screen with the installed version code set to 2, waits for the app-version
 * request to finish, and checks that no update dialog was shown.
 */
package com.seltenex.jianghuaitong.utils;

import android.content.Intent;

import com.android.volley.RequestQueue;
import com.seltenex.jianghuaitong.Backend;
import com.seltenex.jianghuaitong.activity.regist.LoginAct;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.utils.volley.HttpManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {
    @Rule
    public Backend.Running backend = Backend.running();

    /** The app already at the stand-in's version 2: the start asks for the version and prompts nothing. */
    @Test
    public void noPromptWhenTheServerVersionIsNotNewer() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // Sets the installed versionCode that the update check compares against the server's
        // answer.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg).versionCode = 2;
        AtomicBoolean answered = new AtomicBoolean();
        // compareAndSet from false means the flag becomes true once an app-version request
        // finishes and stays true; other requests leave it unchanged.
        RequestQueue.RequestFinishedListener<Object> listener = request -> answered.compareAndSet(false,
                request.getUrl().endsWith(IParams.URL.APP_VERSION));
        HttpManager.getInstance().getRequestQueue().addRequestFinishedListener(listener);
        try {
            // Launching LoginAct is what sends the version request.
            Robolectric.buildActivity(LoginAct.class, new Intent(Intent.ACTION_MAIN)).setup();
            Backend.waitFor(answered::get);
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            // The request queue belongs to the HttpManager singleton and outlives this test, so
            // the listener is removed even when an assertion fails.
            HttpManager.getInstance().getRequestQueue().removeRequestFinishedListener(listener);
        }
    }
}
