/*
 * A full-width dialog at the bottom of the screen for one contact. The caller sets the server's
 * state with setCurrentState and then shows it. A tap on any switch reports all three switch
 * states together, and the dialog stays open. The remark and complaint rows close the dialog and
 * then call back, and cancel only closes it. The listener is called without a null check, so it
 * must not be null.
 */
package com.seltenex.jianghuaitong.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Switch;

import com.seltenex.jianghuaitong.R;

/**
 * Bottom sheet of a contact's settings: the three permission switches, set remark and complain.
 */
public class ContactLimitsSettingDialog extends Dialog implements View.OnClickListener {
    private final OnStateChangedListener mListener;
    private final Switch mSwShield;
    private final Switch mSwLimited;
    private final Switch mSwBlacklist;

    public interface OnStateChangedListener {
        void onStateChangedResult(boolean isCircleShield, boolean isCircleLimited, boolean isBlocked);

        void onSetUserRemarkName();

        void onSetTouSu();
    }

    public ContactLimitsSettingDialog(Context context, OnStateChangedListener listener) {
        super(context);
        mListener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_contact_limits_setting);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // The window is sized after the content is set, so the dialog fills the screen's width.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mSwShield = (Switch) findViewById(R.id.sw_circle_shield);
        mSwLimited = (Switch) findViewById(R.id.sw_circle_limited);
        mSwBlacklist = (Switch) findViewById(R.id.sw_blacklist);
        // Click listeners are used rather than checked-change listeners, so setChecked calls from
        // setCurrentState do not reach the listener; only the user's taps are reported.
        mSwShield.setOnClickListener(this);
        mSwLimited.setOnClickListener(this);
        mSwBlacklist.setOnClickListener(this);
        findViewById(R.id.tv_set_remark).setOnClickListener(this);
        findViewById(R.id.tv_tou_su).setOnClickListener(this);
        findViewById(R.id.tv_limits_cancel).setOnClickListener(this);
    }

    /**
     * Changes the switches without notifying the listener.
     */
    public void setCurrentState(boolean isCircleShield, boolean isCircleLimited, boolean isBlocked) {
        mSwShield.setChecked(isCircleShield);
        mSwLimited.setChecked(isCircleLimited);
        mSwBlacklist.setChecked(isBlocked);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_set_remark) {
            // The dialog is closed before the callback, so whatever the callback opens does not
            // appear behind this dialog.
            dismiss();
            mListener.onSetUserRemarkName();
        } else if (id == R.id.tv_tou_su) {
            dismiss();
            mListener.onSetTouSu();
        } else if (id == R.id.tv_limits_cancel) {
            dismiss();
        } else {
            // Only the three switches reach this branch. A Switch toggles itself before its click
            // listener runs, so isChecked already returns the new value.
            mListener.onStateChangedResult(mSwShield.isChecked(), mSwLimited.isChecked(), mSwBlacklist.isChecked());
        }
    }
}
