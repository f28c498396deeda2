/*
 * Reports a tapped list row's view and adapter position to its listener.
 */
package com.seltenex.jianghuaitong.activity.employment;

import android.view.View;

public interface ItemSelectClickListener {
    void OnItemClick(View v, int position);
}
