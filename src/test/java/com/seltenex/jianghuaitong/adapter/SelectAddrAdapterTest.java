/*
 * Drives SelectAddrAdapter over AppContext.mCountryData with one row view that is recycled between
 * provinces and then into a city list. After each rebind it checks the label and the callback a
 * click fires. The listener records every callback as a string, so the kind of callback and its
 * positions are compared in one assertion.
 */
package com.seltenex.jianghuaitong.adapter;

import android.view.View;
import android.widget.TextView;

import com.seltenex.jianghuaitong.AppContext;
import com.seltenex.jianghuaitong.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SelectAddrAdapterTest {
    /** One row, recycled from province to province and then to a city, shows and reports where it now stands. */
    @Test
    public void aRecycledRowShowsAndReportsItsNewPlace() {
        SelectAddrAdapter adapter = new SelectAddrAdapter(RuntimeEnvironment.getApplication(), AppContext.mCountryData, false, 0);
        List<String> clicks = new ArrayList<>();
        adapter.setOnAddrItemClick(new SelectAddrAdapter.OnAddrItemClick() {
            @Override
            public void onProvinceItemClick(int provincePosition) {
                clicks.add("province " + provincePosition);
            }

            @Override
            public void onCityItemClick(int provincePosition, int cityPosition) {
                clicks.add("city " + provincePosition + "/" + cityPosition);
            }
        });
        // Binding position 0 first gives the row a stale position; rebinding it to 3 and clicking
        // must report 3, not 0.
        View row = adapter.getView(0, null, null);
        adapter.getView(3, row, null).findViewById(R.id.item_sel_addr).performClick();
        assertEquals("江苏省", ((TextView) row.findViewById(R.id.item_sel_addr_txt)).getText().toString());

        // After updateAdapter(true, 3) the rows are cities, with position 1 showing 苏州市; the click
        // reports province 3 and city 1 together.
        adapter.updateAdapter(true, 3);
        adapter.getView(1, row, null).findViewById(R.id.item_sel_addr).performClick();
        assertEquals("苏州市", ((TextView) row.findViewById(R.id.item_sel_addr_txt)).getText().toString());
        assertEquals(Arrays.asList("province 3", "city 3/1"), clicks);
    }
}
