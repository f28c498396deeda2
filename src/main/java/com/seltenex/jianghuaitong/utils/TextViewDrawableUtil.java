/*
 * Places a drawable resource on one side of a TextView with explicit bounds and a gap between it
 * and the text.
 */
package com.seltenex.jianghuaitong.utils;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

public class TextViewDrawableUtil {

    /**
     * Puts the drawable, with bounds (left, top, right, bottom), beside the text: direction 0 left,
     * 1 top, 2 right, 3 bottom.
     */
    public static void setDrawable(TextView v, int res, int left, int top, int right, int bottom, int padding, int direction) {
        Drawable drawable = ContextCompat.getDrawable(v.getContext(), res);
        // setCompoundDrawables draws with these bounds, so they fix the drawn size: (0, 0, 40, 40)
        // gives a 40 by 40 pixel icon.
        drawable.setBounds(left, top, right, bottom);
        switch (direction) {
            case 0:
                // Each case passes null for the other three sides, clearing any drawables they
                // had. A direction outside 0 to 3 sets nothing and keeps the existing drawables,
                // though the padding still changes.
                v.setCompoundDrawables(drawable, null, null, null);
                break;
            case 1:
                v.setCompoundDrawables(null, drawable, null, null);
                break;
            case 2:
                v.setCompoundDrawables(null, null, drawable, null);
                break;
            case 3:
                v.setCompoundDrawables(null, null, null, drawable);
                break;
        }
        v.setCompoundDrawablePadding(padding);
    }
}
