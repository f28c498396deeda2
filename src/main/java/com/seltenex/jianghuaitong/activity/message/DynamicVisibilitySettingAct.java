/*
 * Lets the user choose who can see a dynamic post from five mutually exclusive options (public,
 * company, own department, partially visible, multiple departments) and returns that choice to the
 * caller. The previous choice arrives as the lastSel extra and is replayed through onClick, which
 * checks the matching box. onCheckedChanged then clears the other four boxes and shows the finish
 * button only when the new choice differs from lastSel. The two picker-based options open a
 * contact selection screen, and the finish button reads department and member ids from the static
 * SelectContactAct.mSelectDept and mSelectMember sets into comma-joined extras; onDestroy empties
 * those sets.
 */
package com.seltenex.jianghuaitong.activity.message;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;

public class DynamicVisibilitySettingAct extends BaseTitleAct implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private CheckBox mCbPublic;//公开
    private CheckBox mCbCompany;//公司
    private CheckBox mCbDept;//部门
    private CheckBox mCbPartially;//部分可见
    private CheckBox mCbMultiDept;
    /**
     * Request codes passed to startActivityForResult when opening the contact picker for the two
     * picker-based options.
     */
    private final int REQUEST_PARTIALLY = 0x01;//部分可见
    private final int REQUEST_MULTI_DEPT = 0x02;//多个部门
    /**
     * Code of the option chosen on the previous visit: 0 to 4, in the order public, company,
     * department, partially visible, multiple departments. onCheckedChanged compares against it to
     * decide whether the finish button is shown.
     */
    private int mLastSel = 0;//记录上次的选择

    @Override
    protected int setLayout() {
        return R.layout.activity_visibility_setting;
    }

    @Override
    protected void onChangedTitleBar(TextView mTvLeft, TextView mTvCenter, TextView mTvRight) {
        super.onChangedTitleBar(mTvLeft, mTvCenter, mTvRight);
        mTvCenter.setText(R.string.who_can_see);
        mTvRight.setText(getString(R.string.finish));
    }

    @Override
    protected void init() {
        initView();
    }

    private void initView() {
        mCbPublic = (CheckBox) findViewById(R.id.cb_public);
        mCbCompany = (CheckBox) findViewById(R.id.cb_company1);
        mCbDept = (CheckBox) findViewById(R.id.cb_dept);
        mCbPartially = (CheckBox) findViewById(R.id.cb_partially1);
        mCbMultiDept = (CheckBox) findViewById(R.id.cb_multi_dept1);
        findViewById(R.id.visibility_public).setOnClickListener(this);
        findViewById(R.id.visibility_company1).setOnClickListener(this);
        findViewById(R.id.visibility_dept).setOnClickListener(this);
        findViewById(R.id.visibility_partially1).setOnClickListener(this);
        findViewById(R.id.visibility_multi_dept1).setOnClickListener(this);
        mCbPublic.setOnCheckedChangeListener(this);
        mCbCompany.setOnCheckedChangeListener(this);
        mCbDept.setOnCheckedChangeListener(this);
        mCbPartially.setOnCheckedChangeListener(this);
        mCbMultiDept.setOnCheckedChangeListener(this);
        // Replays the earlier choice as if its row were tapped, so the right box is checked and
        // the others are cleared. For 3 or 4 this also opens the contact picker again, and any
        // other value checks nothing.
        mLastSel = getIntent().getIntExtra("lastSel", 0);
        if (mLastSel == 0) {
            onClick(findViewById(R.id.visibility_public));
        } else if (mLastSel == 1) {
            onClick(findViewById(R.id.visibility_company1));
        } else if (mLastSel == 2) {
            onClick(findViewById(R.id.visibility_dept));
        } else if (mLastSel == 3) {
            onClick(findViewById(R.id.visibility_partially1));
        } else if (mLastSel == 4) {
            onClick(findViewById(R.id.visibility_multi_dept1));
        }
    }

    @Override
    protected void onTitleBarClickRight(View mTvRight) {
        // The code comes from the first checked box in this order; if no box is checked it stays
        // 0.
        int sel = 0;
        if (mCbPublic.isChecked()) {//公开
            sel = 0;
        } else if (mCbCompany.isChecked()) {//公司
            sel = 1;
        } else if (mCbDept.isChecked()) {//本部门
            sel = 2;
        } else if (mCbPartially.isChecked()) {//部分可见
            sel = 2;
        } else if (mCbMultiDept.isChecked()) {//多个部门
            sel = 3;
        }

        Intent intent = new Intent();
        intent.putExtra("EXTRA_VISI_RESULT", sel);
        // Multiple-department results carry both department ids and member ids.
        if (sel == 3) {
            StringBuilder buffer = new StringBuilder();
            StringBuilder sbMem = new StringBuilder();
            for (String id : SelectContactAct.mSelectDept) {
                buffer.append(",").append(id);
            }
            // Each id gets a leading comma and then the first comma is dropped, e.g. ids d1 and d2
            // give ",d1,d2" and then "d1,d2"; an empty set yields an empty string.
            intent.putExtra("EXTRA_VISI_DEPT", buffer.toString().replaceFirst(",", ""));
            for (String id : SelectContactAct.mSelectMember) {
                sbMem.append(",").append(id);
            }
            intent.putExtra("EXTRA_VISI_MEMBER", sbMem.toString().replaceFirst(",", ""));
        }
        // Result 2 carries department ids only, joined the same way.
        if (sel == 2) {
            StringBuilder buffer = new StringBuilder();
            for (String id : SelectContactAct.mSelectDept) {
                buffer.append(",").append(id);
            }
            intent.putExtra("EXTRA_VISI_DEPT", buffer.toString().replaceFirst(",", ""));
        }
        // Hands the code and any id extras back with RESULT_OK and closes the screen.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.visibility_public://公开
                mCbPublic.setChecked(true);
                break;
            case R.id.visibility_company1://公司
                mCbCompany.setChecked(true);
                break;
            case R.id.visibility_dept://本部门
                mCbDept.setChecked(true);
                break;
            case R.id.visibility_partially1://部分可见
                // Opens the contact picker flagged as a visibility selection limited to members,
                // then checks the box at once without waiting for the picker's result.
                Intent intent = new Intent("android.intent.action.xiangyu_select_contact_first");
                intent.putExtra("EXTRA_VISI_TYPE", true);
                intent.putExtra("EXTRA_ONLY_MEMBER", true);
                startActivityForResult(intent, REQUEST_PARTIALLY);
                mCbPartially.setChecked(true);
                break;
            case R.id.visibility_multi_dept1://多个部门
                Intent intent2 = new Intent("android.intent.action.xiangyu_select_contact_first");
                intent2.putExtra("EXTRA_VISI_TYPE", true);
                intent2.putExtra("EXTRA_ONLY_MEMBER", true);
                startActivityForResult(intent2, REQUEST_MULTI_DEPT);
                mCbMultiDept.setChecked(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only a box becoming checked is handled. The setChecked(false) calls below re-enter this
        // method with isChecked false and are ignored, which makes the five boxes behave like a
        // radio group.
        if (isChecked) {
            if (mCbPublic.getId() == buttonView.getId()) {
                mCbCompany.setChecked(false);
                mCbDept.setChecked(false);
                mCbPartially.setChecked(false);
                mCbMultiDept.setChecked(false);
                // The finish button appears only when the new choice differs from the one passed
                // in; e.g. with lastSel 0, checking company shows it and checking public again
                // hides it.
                if (mLastSel != 0) {
                    mTvRight.setVisibility(View.VISIBLE);
                } else {
                    mTvRight.setVisibility(View.GONE);
                }
            } else if (mCbCompany.getId() == buttonView.getId()) {
                mCbPublic.setChecked(false);
                mCbDept.setChecked(false);
                mCbPartially.setChecked(false);
                mCbMultiDept.setChecked(false);
                if (mLastSel != 1) {
                    mTvRight.setVisibility(View.VISIBLE);
                } else {
                    mTvRight.setVisibility(View.GONE);
                }
            } else if (mCbDept.getId() == buttonView.getId()) {
                mCbPublic.setChecked(false);
                mCbCompany.setChecked(false);
                mCbPartially.setChecked(false);
                mCbMultiDept.setChecked(false);
                if (mLastSel != 2) {
                    mTvRight.setVisibility(View.VISIBLE);
                } else {
                    mTvRight.setVisibility(View.GONE);
                }
            } else if (mCbPartially.getId() == buttonView.getId()) {
                mCbPublic.setChecked(false);
                mCbCompany.setChecked(false);
                mCbDept.setChecked(false);
                mCbMultiDept.setChecked(false);
                if (mLastSel != 3) {
                    mTvRight.setVisibility(View.VISIBLE);
                } else {
                    mTvRight.setVisibility(View.GONE);
                }
            } else if (mCbMultiDept.getId() == buttonView.getId()) {
                mCbPublic.setChecked(false);
                mCbCompany.setChecked(false);
                mCbDept.setChecked(false);
                mCbPartially.setChecked(false);
                if (mLastSel != 4) {
                    mTvRight.setVisibility(View.VISIBLE);
                } else {
                    mTvRight.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the shared static selections so a later visit does not start with this visit's
        // picks.
        SelectContactAct.mSelectDept.clear();
        SelectContactAct.mSelectMember.clear();
    }
}
