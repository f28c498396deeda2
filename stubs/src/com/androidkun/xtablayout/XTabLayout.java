// Stand-in for XTabLayout, written for this project (no registry here serves the library): the support
// library's TabLayout under XTabLayout's name; setupWithViewPager and the rest come from TabLayout.
package com.androidkun.xtablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

public class XTabLayout extends TabLayout {

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
