/*
 * Tests the city picker opened from the jobs list. Common and hot cities come first, a province
 * opens its cities, and picking one closes the picker and reloads the jobs list for that city. It
 * relies on helpers from EmploymentFragmentTest to open the home screen, load more pages, lay out
 * lists, find rows by text and read job titles.
 */
package com.seltenex.jianghuaitong.activity.employment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.seltenex.jianghuaitong.Backend;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.HomeTabActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.seltenex.jianghuaitong.fragment.EmploymentFragmentTest.home;
import static com.seltenex.jianghuaitong.fragment.EmploymentFragmentTest.laidOut;
import static com.seltenex.jianghuaitong.fragment.EmploymentFragmentTest.nextPage;
import static com.seltenex.jianghuaitong.fragment.EmploymentFragmentTest.row;
import static com.seltenex.jianghuaitong.fragment.EmploymentFragmentTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CitySelectActivityTest {
    @Rule
    public Backend.Running backend = Backend.running();

    @Test
    public void hotCitiesComeFirstAndAPickedCityReloadsTheListFromPageOne() throws Exception {
        HomeTabActivity home = home();
        // More of the list is loaded first, so that the later count of two titles shows the pick
        // replaced the list instead of adding to it.
        nextPage(home, 15);
        home.findViewById(R.id.ll_all_industry).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(CitySelectActivity.class.getName(), started.getComponent().getClassName());
        CitySelectActivity cities = Backend.open(started);

        // Both lists are laid out before their children are read by index.
        RecyclerView provinces = laidOut(cities.findViewById(R.id.rv_city));
        RecyclerView grid = laidOut(cities.findViewById(R.id.rv_second_city));
        assertEquals("常用&热门", ((TextView) provinces.getChildAt(0).findViewById(R.id.tv_all_financial)).getText().toString());
        assertEquals("常用城市", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_hot_title)).getText().toString());
        assertEquals("淮安市", ((TextView) grid.getChildAt(1).findViewById(R.id.tv_all_financial)).getText().toString());
        row(grid, "热门城市");

        row(provinces, "江苏省").findViewById(R.id.all_city_ll).performClick();
        laidOut(grid);
        // After the province tap, the grid holds ten entries for that province.
        assertEquals(10, grid.getAdapter().getItemCount());
        row(grid, "南京市").findViewById(R.id.all_financial_ll).performClick();
        // Picking a city closes the picker; the home list then reloads to that city's two jobs,
        // and the filter label shows the city name.
        assertTrue(cities.isFinishing());
        Backend.waitFor(() -> titles(home).size() == 2);
        assertEquals(Arrays.asList("风控专员", "理财顾问"), titles(home));
        assertEquals("南京市", ((TextView) home.findViewById(R.id.tv_all_industry)).getText().toString());
    }
}
