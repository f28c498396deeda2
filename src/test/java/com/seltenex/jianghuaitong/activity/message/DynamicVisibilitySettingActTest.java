/*
 * Exercises the dynamic-visibility setting screen end to end. It opens with a previous choice
 * passed as the lastSel extra and switches to the multi-department option, which starts the
 * contact picker for a result. In the picker it ticks one department at the top level and one
 * member inside a sub-department, then returns. Confirming in the title bar finishes the setting
 * screen with the option code and the picked department and member ids as result extras. The pick
 * helper waits for each list load before ticking a row, because the picker fills its list
 * asynchronously.
 */
package com.seltenex.jianghuaitong.activity.message;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.seltenex.jianghuaitong.Backend;
import com.seltenex.jianghuaitong.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DynamicVisibilitySettingActTest {
    @Rule
    public Backend.Running backend = Backend.signedIn("13800000001", "123456");

    private static boolean checked(Activity act, int id) {
        return ((CheckBox) act.findViewById(id)).isChecked();
    }

    /** Ticks the check box of the picker's row (after the stand-in has listed rows rows). */
    private static void pick(SelectContactAct picker, int rows, int row) throws Exception {
        ListView list = picker.findViewById(R.id.select_contact_list);
        // The wait must match the exact row count of the level being shown, two at the top and
        // three inside the sub-department, or it never ends.
        Backend.waitFor(() -> list.getAdapter().getCount() == rows);
        list.getAdapter().getView(row, null, list).findViewById(R.id.item_dept_check).performClick();
    }

    @Test
    public void restoresTheLastChoiceAndReturnsThePickedDepartmentsAndMembers() throws Exception {
        // lastSel 1 restores the cb_company1 option, as the first assertion confirms.
        Intent start = new Intent("android.intent.action.xiangyu_dynamic_visibility").putExtra("lastSel", 1);
        DynamicVisibilitySettingAct act = Backend.open(start);
        assertTrue(checked(act, R.id.cb_company1));
        assertFalse(checked(act, R.id.cb_public));
        assertEquals(View.GONE, act.findViewById(R.id.tv_titlebar_right).getVisibility());

        // Clicking the multi-department row checks its box and clears the restored option, so the
        // options behave as one exclusive group; it also starts the picker for a result.
        act.findViewById(R.id.visibility_multi_dept1).performClick();
        assertTrue(checked(act, R.id.cb_multi_dept1));
        assertFalse(checked(act, R.id.cb_company1));
        ShadowActivity.IntentForResult request = shadowOf(act).getNextStartedActivityForResult();
        SelectContactAct picker = Backend.open(request.intent);
        pick(picker, 2, 1);                                        // 市场部
        ListView list = picker.findViewById(R.id.select_contact_list);
        // Clicking row 0 moves into that department and reloads the list; the result extras at the
        // end report department d2 and member 1004 from the two ticks.
        list.performItemClick(null, 0, 0);                         // into 研发部
        pick(picker, 3, 2);                                        // 赵敏
        picker.findViewById(R.id.tv_titlebar_right).performClick();
        // Robolectric does not pass results between activities, so the picker's RESULT_OK is
        // delivered to the setting screen by hand on the next line.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The result carries null data, yet the final extras hold the picked ids, so the picks
        // reach the setting screen by a path other than this intent.
        shadowOf(act).receiveResult(request.intent, Activity.RESULT_OK, null);

        act.findViewById(R.id.tv_titlebar_right).performClick();
        Intent result = shadowOf(act).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        // 3 is the option code for the multi-department choice, replacing the restored code 1.
        assertEquals(3, result.getIntExtra("EXTRA_VISI_RESULT", -1));
        assertEquals("d2", result.getStringExtra("EXTRA_VISI_DEPT"));
        assertEquals("1004", result.getStringExtra("EXTRA_VISI_MEMBER"));
    }
}
