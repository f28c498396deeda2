/*
 * Tests the login screen against the test backend. Each test starts with no user in IHttpPost, and
 * afterwards the system properties that choose the third-party uid are cleared. Account login,
 * stored credentials and third-party login each end in the home screen, checked by homeStartedBy,
 * which also resolves the home intent to HomeTabActivity. Failures show alert dialogs titled with
 * the backend's code. An unknown third-party uid starts the third-party register screen for a
 * result, and its return repeats that platform's login. The launcher entry, the version prompt and
 * the forgot-password and register links are checked too.
 */
package com.seltenex.jianghuaitong.activity.regist;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.seltenex.jianghuaitong.Backend;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.HomeTabActivity;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.utils.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActTest {
    private static final String LOGIN = "android.intent.action.xiangyu_login";
    @Rule
    public Backend.Running backend = Backend.running();

    @Before
    public void setUp() {
        // Resets the IHttpPost singleton's user, which an earlier sign-in may have set; stored
        // preferences are left alone.
        IHttpPost.getInstance().resetUser(null);
    }

    @After
    public void tearDown() {
        // These properties choose the uid that the third-party login yields, and clearing them
        // stops one test's uid from reaching the next.
        System.clearProperty("sharesdk.user.QQ");
        System.clearProperty("sharesdk.user.SinaWeibo");
    }

    /** Waits until the login screen has finished and returns the home screen it started. */
    private static Intent homeStartedBy(Activity login) throws InterruptedException {
        // Login finishes after starting home, so once it is finishing the started home intent is
        // already recorded.
        Backend.waitFor(login::isFinishing);
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals("android.intent.action.xiangyu_home", home.getAction());
        assertTrue(home.hasExtra("xg_category"));
        // Resolving through the package manager checks that the home action maps to
        // HomeTabActivity.
        assertEquals(HomeTabActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(home, 0).activityInfo.name);
        return home;
    }

    @Test
    public void launcherShowsTheLoginScreenAndOffersTheNewerVersion() throws Exception {
        // setPackage limits the query to this app, so get(0) is the app's own launcher activity.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).get(0).activityInfo.name;
        assertEquals(LoginAct.class.getName(), launcher);

        // buildActivity with setup runs the create, start and resume steps directly, as a launcher
        // start would, instead of using Backend.open.
        LoginAct activity = Robolectric.buildActivity(LoginAct.class, main).setup().get();
        EditText account = activity.findViewById(R.id.act_login_num);
        EditText password = activity.findViewById(R.id.act_login_pass);
        assertTrue(account.isShown() && password.isShown());
        assertTrue(((Button) activity.findViewById(R.id.act_login_down)).getText().length() > 0);
        // Every other entry point must have a click listener; the forgot-password and register
        // targets are checked in the last test.
        for (int id : new int[]{R.id.act_login_forgot, R.id.act_login_regist, R.id.act_login_qq,
                R.id.act_login_wechat, R.id.act_login_weblog}) {
            assertNotNull(activity.findViewById(id));
            assertTrue(activity.findViewById(id).hasOnClickListeners());
        }
        // the stand-in's version 2 is newer than the app's 1: the update prompt offers its package
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("修复已知问题，提升稳定性", ((TextView) update.findViewById(android.R.id.message)).getText().toString());
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Backend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Accepting the prompt opens a package URL built from the backend server's base URL plus
        // /app/update.apk.
        assertEquals(backend.server().getUrl() + "/app/update.apk", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void accountLoginOpensHomeAndTheNextStartLogsInByItself() throws Exception {
        LoginAct login = Backend.open(new Intent(LOGIN));
        ((EditText) login.findViewById(R.id.act_login_num)).setText("13800000001");
        ((EditText) login.findViewById(R.id.act_login_pass)).setText("123456");
        login.findViewById(R.id.act_login_down).performClick();
        homeStartedBy(login);
        // A successful login also signs into the chat client as im plus the user id, so 1001
        // becomes im1001, and stores account and password for the next start.
        assertEquals("im1001", EMClient.getInstance().getCurrentUser());
        assertEquals("1001", IHttpPost.getInstance().getUserID());
        assertEquals("13800000001", SPUtil.getSharedPreferenceStringValue("ACCOUNT"));
        assertEquals("123456", SPUtil.getSharedPreferenceStringValue("PASSWORD"));

        // Clearing only the in-memory user keeps the stored credentials, so the next login screen
        // signs in and starts home without input.
        IHttpPost.getInstance().resetUser(null);
        LoginAct again = Backend.open(new Intent(LOGIN));
        homeStartedBy(again);
        assertEquals("1001", IHttpPost.getInstance().getUserID());
    }

    /** Each failure shows its dialog, the backend's code as its title: an empty field, a wrong password, no backend (-1). */
    @Test
    public void emptyFieldWrongPasswordAndNoBackendShowTheirDialogs() throws Exception {
        LoginAct login = Backend.open(new Intent(LOGIN));
        ((EditText) login.findViewById(R.id.act_login_num)).setText("13800000001");
        // With the password empty, the check fails before any request is made, so the dialog is
        // asserted without waiting.
        login.findViewById(R.id.act_login_down).performClick();
        assertEquals(login.getString(R.string.account_pass_must_not_empty),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        ((EditText) login.findViewById(R.id.act_login_pass)).setText("654321");
        login.findViewById(R.id.act_login_down).performClick();
        // A wrong password reaches the backend, which answers code 102; the dialog shows the
        // backend's message with that code as its title.
        Backend.waitFor(() -> "密码错误".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        assertEquals("102", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // After the server stops, the request fails, the dialog title is -1, the screen stays open
        // and no user id is set.
        backend.server().stop();
        login.findViewById(R.id.act_login_down).performClick();
        Backend.waitFor(() -> "-1".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        assertFalse(login.isFinishing());
        assertNull(IHttpPost.getInstance().getUserID());
    }

    @Test
    public void qqLoginWithARegisteredUidOpensHome() throws Exception {
        // The uid qq-2002 is registered to user 1002, which becomes chat user im1002 after login.
        System.setProperty("sharesdk.user.QQ", "qq-2002");
        LoginAct login = Backend.open(new Intent(LOGIN));
        login.findViewById(R.id.act_login_qq).performClick();
        homeStartedBy(login);
        assertEquals("im1002", EMClient.getInstance().getCurrentUser());
        assertEquals("qq-2002", SPUtil.getSharedPreferenceStringValue("UID"));
        // A third-party login stores the UID while ACCOUNT reads empty.
        assertEquals("", SPUtil.getSharedPreferenceStringValue("ACCOUNT"));
    }

    /** An unknown uid (code 103) opens the register screen; its return signs in again on the same platform. */
    @Test
    public void unknownUidOpensTheRegisterScreenAndItsReturnRerunsThatPlatform() throws Exception {
        System.setProperty("sharesdk.user.QQ", "qq-new");
        System.setProperty("sharesdk.user.SinaWeibo", "wb-new");
        LoginAct login = Backend.open(new Intent(LOGIN));
        login.findViewById(R.id.act_login_qq).performClick();
        // The register screen starts only after the backend rejects the uid, so the test waits.
        // The first request is taken off only so that the next peek sees the later platform's
        // request.
        Backend.waitFor(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        shadowOf(login).getNextStartedActivityForResult();

        login.findViewById(R.id.act_login_weblog).performClick();
        Backend.waitFor(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult regist = shadowOf(login).getNextStartedActivityForResult();
        assertEquals("android.intent.xiangyu_action_third_party_user_regist", regist.intent.getAction());
        // EXTRA_THIRDONLY carries the uid of the platform just clicked, wb-new, not the earlier
        // qq-new.
        assertEquals("wb-new", regist.intent.getStringExtra("EXTRA_THIRDONLY"));

        // the system hands the result back with the request code the screen was started with
        login.onActivityResult(regist.requestCode, Activity.RESULT_OK, new Intent().putExtra("EXTRA_THIRDONLY", "wb-new"));
        // The returned uid is stored, and the repeated login is rejected again, which starts the
        // register screen anew for the same wb-new.
        assertEquals("wb-new", SPUtil.getSharedPreferenceStringValue("UID"));
        Backend.waitFor(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        assertEquals("wb-new", shadowOf(login).getNextStartedActivityForResult().intent.getStringExtra("EXTRA_THIRDONLY"));
    }

    @Test
    public void forgotPasswordAndRegisterLinksOpenTheSharedScreen() throws Exception {
        LoginAct login = Backend.open(new Intent(LOGIN));
        login.findViewById(R.id.act_login_forgot).performClick();
        Intent forgot = shadowOf(login).getNextStartedActivity();
        assertEquals("android.intent.action.xiangyu_retrieve_password", forgot.getAction());
        // Forgot password and register share one screen action and are told apart by type, 1 for
        // retrieval and 2 for registration.
        assertEquals(1, forgot.getIntExtra("type", 0));

        login.findViewById(R.id.act_login_regist).performClick();
        Intent regist = shadowOf(login).getNextStartedActivity();
        assertEquals("android.intent.action.xiangyu_retrieve_password", regist.getAction());
        assertEquals(2, regist.getIntExtra("type", 0));
        // Registration from this screen also passes EXTRA_REGIST_TYPE with the value emp.
        assertEquals("emp", regist.getStringExtra("EXTRA_REGIST_TYPE"));
    }
}
