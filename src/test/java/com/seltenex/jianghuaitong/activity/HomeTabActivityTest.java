/*
 * Checks that the home screen switches between the jobs page and the Found page through two
 * different bars. While Found is shown, the home bar and the search field are hidden. The test
 * looks the fragments up by the tags "1" and "2" that the activity gives them.
 */
package com.seltenex.jianghuaitong.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.seltenex.jianghuaitong.Backend;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.fragment.EmploymentFragment;
import com.seltenex.jianghuaitong.fragment.FoundFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeTabActivityTest {
    @Rule
    public Backend.Running backend = Backend.signedIn("13800000001", "123456");

    /** The home bar opens the Found page (which hides it), Found's own bar goes back to the jobs page. */
    @Test
    public void bottomBarsSwitchBetweenTheTabPages() throws Exception {
        // The xg_category extra is put as null, so the activity starts with the key present but
        // holding no value.
        HomeTabActivity home = Backend.open(new Intent("android.intent.action.xiangyu_home").putExtra("xg_category", (String) null));
        ViewGroup bar = home.findViewById(R.id.home_bottom_bar);
        EmploymentFragment jobs = (EmploymentFragment) home.getSupportFragmentManager().findFragmentByTag("1");
        assertTrue(jobs.isVisible() && bar.getChildAt(0).isSelected() && bar.isShown());

        // Child 1 of the home bar is the Found tab and child 0 is the jobs tab.
        bar.getChildAt(1).performClick();
        FoundFragment found = (FoundFragment) home.getSupportFragmentManager().findFragmentByTag("2");
        assertTrue(found.isVisible());
        assertTrue(jobs.isHidden());
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.home_search).getVisibility());

        ((ViewGroup) found.getView().findViewById(R.id.main_bottom_bar)).getChildAt(0).performClick();
        // Found's own bar leads back through its child 0, after which the home bar must show again
        // with its first tab selected and the second cleared.
        assertTrue(jobs.isVisible() && found.isHidden());
        assertTrue(bar.isShown() && bar.getChildAt(0).isSelected() && home.findViewById(R.id.home_search).isShown());
        assertFalse(bar.getChildAt(1).isSelected());
    }
}
