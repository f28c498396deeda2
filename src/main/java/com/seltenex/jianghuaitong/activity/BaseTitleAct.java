package com.seltenex.jianghuaitong.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;

/**
 * An activity with the app's title bar (back on the left, title, an action on the right that is hidden until a
 * subclass shows it) above the layout that setLayout() names.
 */
public abstract class BaseTitleAct extends BaseAct {

    protected TextView mTvLeft;
    protected TextView mTvCenter;
    protected TextView mTvRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentBefo();
        setContentView(R.layout.activity_base_title);
        LayoutInflater.from(this).inflate(setLayout(), (ViewGroup) findViewById(R.id.base_title_content), true);

        mTvLeft = (TextView) findViewById(R.id.tv_titlebar_left);
        mTvCenter = (TextView) findViewById(R.id.tv_titlebar_name);
        mTvRight = (TextView) findViewById(R.id.tv_titlebar_right);
        onChangedTitleBar(mTvLeft, mTvCenter, mTvRight);

        mTvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTitleBarClickLeft(v);
            }
        });
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTitleBarClickRight(v);
            }
        });
        init();
    }

    /**
     * The layout shown under the title bar.
     */
    protected abstract int setLayout();

    /**
     * Runs before the content view is set (for SDKs that must be ready before the layout is inflated).
     */
    protected void setContentBefo() {
    }

    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
    }

    /**
     * Runs once the layout and the title bar are ready.
     */
    protected void init() {
    }

    protected void onTitleBarClickLeft(View v) {
        onBackPressed();
    }

    protected void onTitleBarClickRight(View v) {
    }
}
