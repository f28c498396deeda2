/*
 * Checks PoiAdapter's single selection inside a real RecyclerView. Rows show each place's name and
 * address, and the first row is marked selected once data arrives. A tap moves the only mark to
 * the tapped row, and replacing the data makes the new first place the selection.
 */
package com.hyphenate.easeui.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.hyphenate.easeui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class PoiAdapterTest {
    @Test
    public void aTappedRowIsTheOneSelection() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        PoiAdapter adapter = new PoiAdapter(activity);
        assertNull(adapter.getSelectedPio());
        PoiInfo first = poi("A座", "一路1号"), second = poi("B座", "二路2号"), third = poi("C座", "三路3号");
        adapter.addAll(Arrays.asList(first, second, third));
        list.setAdapter(adapter);
        activity.setContentView(list, new FrameLayout.LayoutParams(480, 800));
        // RecyclerView creates and binds rows only during a measure and layout pass, so one is run
        // at a fixed 480 by 800 size.
        layout(list);
        assertEquals("B座", ((TextView) list.getChildAt(1).findViewById(R.id.tv_poi_title)).getText().toString());
        assertEquals("二路2号", ((TextView) list.getChildAt(1).findViewById(R.id.tv_poi_content)).getText().toString());
        assertEquals(Arrays.asList(View.VISIBLE, View.GONE, View.GONE), marks(list));
        assertSame(first, adapter.getSelectedPio());

        list.getChildAt(2).performClick();
        // Another pass is needed so that the rows rebind and show the moved mark.
        layout(list);
        assertEquals(Arrays.asList(View.GONE, View.GONE, View.VISIBLE), marks(list));
        assertSame(third, adapter.getSelectedPio());

        adapter.clear();
        adapter.addAll(Arrays.asList(poi("D座", "四路4号")));
        // No layout is needed here, because the selection is read from the adapter, not from the
        // rows.
        assertEquals("D座", adapter.getSelectedPio().name);
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    /**
     * Returns the visibility of each row's selection mark from top to bottom, so a single VISIBLE
     * entry means a single selection.
     */
    private static List<Integer> marks(RecyclerView list) {
        List<Integer> marks = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            marks.add(list.getChildAt(i).findViewById(R.id.iv_is_select).getVisibility());
        }
        return marks;
    }

    private static PoiInfo poi(String name, String address) {
        PoiInfo poi = new PoiInfo();
        poi.name = name;
        poi.address = address;
        return poi;
    }
}
