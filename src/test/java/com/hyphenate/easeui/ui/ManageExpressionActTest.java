/*
 * Runs the expression-management screen on two stored expressions. It checks that the delete
 * action shows only while at least one expression is selected, and that deleting removes just the
 * selected ones from EaseDBImpl and then finishes the screen with RESULT_OK.
 */
package com.hyphenate.easeui.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.hyphenate.easeui.R;
import com.hyphenate.easeui.utils.DB.EaseDBImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ManageExpressionActTest {
    private static final String HOST = System.getProperty("backend.url");

    @Test
    public void selectedExpressionsAreDeletedFromTheStore() {
        EaseDBImpl store = EaseDBImpl.getInstance();
        // EaseDBImpl is one instance per process, so rows left by other tests are removed first,
        // which makes the grid hold exactly these two.
        store.deleteExpressions(store.getAllCollectedExpression());
        store.addExpression(HOST + "/image/avatar.png", "32", "32");
        store.addExpression(HOST + "/image/cover.png", "48", "48");

        ManageExpressionAct activity = Robolectric.buildActivity(ManageExpressionAct.class,
                new Intent(RuntimeEnvironment.getApplication(), ManageExpressionAct.class)).setup().get();
        GridView grid = activity.findViewById(R.id.expression_gv);
        TextView delete = activity.findViewById(R.id.tv_titlebar_right);
        assertEquals("表情管理", ((TextView) activity.findViewById(R.id.tv_titlebar_name)).getText().toString());
        assertEquals(2, grid.getChildCount());
        assertEquals(View.GONE, delete.getVisibility());

        toggle(grid, 0);
        toggle(grid, 1);
        assertEquals(View.VISIBLE, delete.getVisibility());
        assertEquals("删除", delete.getText().toString());
        // With one of the two still selected the action stays; unselecting the last one hides it.
        toggle(grid, 1);
        assertEquals(View.VISIBLE, delete.getVisibility());
        toggle(grid, 0);
        assertEquals(View.GONE, delete.getVisibility());
        // Only the first expression is selected when delete is tapped, so only the second URL
        // should remain.
        toggle(grid, 0);

        delete.performClick();
        assertEquals(Collections.singletonList(HOST + "/image/cover.png"), store.getAllCollectedExpressionUrls());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    private static void toggle(GridView grid, int position) {
        grid.getChildAt(position).findViewById(R.id.tb_expression).performClick();
        // Idling the main looper runs any work the click posted before the next check.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
