/*
 * Builds a row of equal-width text tabs in the constructor, one per entry of the parallel INDEXES,
 * TITLES and ICONS arrays. A tap marks its tab selected through setBarSelected and then passes the
 * tab's index to the listener, if one is set. The selected state alone switches the tab's text
 * color, and calling setBarSelected directly changes the look without notifying anyone.
 */
package com.seltenex.jianghuaitong.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;

/**
 * The home screen's tab bar. Each tab has a fixed index (the Found page is 2); a tap selects it and reports it.
 */
public class MainBottomBar extends LinearLayout {

    public static final int INDEX_EMPLOYMENT = 1;
    public static final int INDEX_FOUND = 2;

    /**
     * These three arrays are read by the same position, so they must keep one length and one
     * order; child view i of this layout is the tab for INDEXES[i].
     */
    private static final int[] INDEXES = {INDEX_EMPLOYMENT, INDEX_FOUND};
    private static final int[] TITLES = {R.string.home_tab_employment, R.string.home_tab_found};
    private static final int[] ICONS = {R.drawable.main_tab_employment, R.drawable.main_tab_found};

    private OnBottomBarSelectChangedListener mListener;

    public MainBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // The selected-state entry must come first, because the empty state set matches every view
        // and would win if it were listed earlier.
        ColorStateList textColor = new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{ContextCompat.getColor(context, R.color.colorPrimary),
                        ContextCompat.getColor(context, R.color.color_tip_light_gray_text)});
        for (int i = 0; i < INDEXES.length; i++) {
            final int index = INDEXES[i];
            TextView tab = new TextView(context);
            tab.setGravity(Gravity.CENTER);
            tab.setText(TITLES[i]);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tab.setTextColor(textColor);
            tab.setCompoundDrawablesWithIntrinsicBounds(0, ICONS[i], 0, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setBarSelected(index);
                    if (mListener != null) {
                        mListener.onBottomBarSelectChanged(index);
                    }
                }
            });
            // Width 0 with weight 1 splits the bar evenly, so two tabs take half the width each.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    /**
     * Compares each tab's fixed index, not its child position, so passing 2 selects the second
     * child; an index not in INDEXES leaves every tab unselected.
     */
    public void setBarSelected(int index) {
        for (int i = 0; i < INDEXES.length; i++) {
            getChildAt(i).setSelected(INDEXES[i] == index);
        }
    }

    public void setOnBottomBarSelectChangedListener(OnBottomBarSelectChangedListener listener) {
        mListener = listener;
    }

    public interface OnBottomBarSelectChangedListener {
        void onBottomBarSelectChanged(int index);
    }
}
