package com.seltenex.jianghuaitong.activity.regist;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.seltenex.jianghuaitong.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginActTest {
    @Test
    public void launcherShowsTheLoginScreen() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).get(0).activityInfo.name;
        assertEquals(LoginAct.class.getName(), launcher);

        LoginAct activity = Robolectric.buildActivity(LoginAct.class, main).setup().get();
        EditText account = activity.findViewById(R.id.act_login_num);
        EditText password = activity.findViewById(R.id.act_login_pass);
        assertTrue(account.isShown() && password.isShown());
        assertTrue(((Button) activity.findViewById(R.id.act_login_down)).getText().length() > 0);
        for (int id : new int[]{R.id.act_login_forgot, R.id.act_login_regist, R.id.act_login_qq,
                R.id.act_login_wechat, R.id.act_login_weblog}) {
            assertNotNull(activity.findViewById(id));
            assertTrue(activity.findViewById(id).hasOnClickListeners());
        }
    }
}
