/*
 * Loads the salary ranges from a string-array resource into a full-width list and passes the
 * tapped row to the listener given through setListener. The click handler calls that listener
 * without a null check, so it must be set before the popup can be tapped.
 */
package com.seltenex.jianghuaitong.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.seltenex.jianghuaitong.R;

/**
 * Drop-down list of monthly salary ranges. The first entry means any salary and is reported as an
 * empty filter with the tab's own label.
 */
public class SalaryRangePopup extends PopupWindow {

    private OnPopWindowClickListener mListener;

    public SalaryRangePopup(final Activity activity) {
        super(LayoutInflater.from(activity).inflate(R.layout.pop_salary_range, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With a background drawable set, outside-touchable lets a touch outside the popup dismiss
        // it. Older platform versions ignore outside touches when a popup has no background.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        final String[] ranges = activity.getResources().getStringArray(R.array.employment_salary_ranges);
        ListView listView = (ListView) getContentView().findViewById(R.id.lv_salary_range);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, ranges));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 reports "" as the filter value and the tab's default label as the text.
                // Any other row sends its own text in both places: row 2, for example, passes
                // ranges[2] twice.
                if (position == 0) {
                    mListener.onPopWindowClickListener("", activity.getString(R.string.employment_salary_range));
                } else {
                    mListener.onPopWindowClickListener(ranges[position], ranges[position]);
                }
            }
        });
    }

    public void setListener(OnPopWindowClickListener listener) {
        mListener = listener;
    }

    public interface OnPopWindowClickListener {
        void onPopWindowClickListener(String salaryRange, String description);
    }
}
