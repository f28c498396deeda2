/*
 * Add-friend screen offering three ways to find a person: scanning a QR card, browsing phone
 * contacts, or searching a typed account. The search button shows only while the input holds text
 * and hides again when a search starts. A scan result or search hit opens the friend-add screen,
 * passing a user id string for a scan and a user parcel for a search.
 */
package com.seltenex.jianghuaitong.activity.contact;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.seltenex.jianghuaitong.IntentAction;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.contact.http.ContactCallback;
import com.seltenex.jianghuaitong.module.contact.http.ContactManager;
import com.seltenex.jianghuaitong.module.login.entity.IUserEntity;
import com.seltenex.jianghuaitong.utils.AccountHelper;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

/**
 * Description 添加朋友
 */
public class XiangYuFriendAddAct extends BaseTitleAct implements View.OnClickListener {

    /**
     * Account input; its watcher toggles the search button, which starts hidden again after each
     * search.
     */
    private EditText mEtAccount;
    private TextView mTvSearch;

    @Override
    protected int setLayout() {
        return R.layout.act_xiangyu_friend_add;
    }

    @Override
    protected void onChangedTitleBar(TextView tvLeft, TextView tvCenter, TextView tvRight) {
        super.onChangedTitleBar(tvLeft, tvCenter, tvRight);
        tvCenter.setText(R.string.add_friend);
    }

    @Override
    protected void init() {
        super.init();
        mEtAccount = (EditText) this.findViewById(R.id.act_xiangyu_friendadd_et);
        mTvSearch = (TextView) this.findViewById(R.id.act_xiangyu_friendadd_search);
        View viewScan = this.findViewById(R.id.act_xiangyu_friendadd_scan);
        View viewPhone = this.findViewById(R.id.act_xiangyu_friendadd_phone_contact);
        viewScan.setOnClickListener(this);
        viewPhone.setOnClickListener(this);
        mTvSearch.setOnClickListener(this);

        mEtAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String value = s.toString();
                // Any character, even a space, shows the button, and the trim in doSearchContact
                // removes such spaces before the check.
                if (value.length() > 0)
                    mTvSearch.setVisibility(View.VISIBLE);
                else mTvSearch.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_xiangyu_friendadd_scan:
                Intent intentQrScan = new Intent("android.intent.action.xiangyu_scan_qr_code");
                // This request code is the one onActivityResult checks for a scan result.
                startActivityForResult(intentQrScan, IntentAction.CODE.REQUEST_SCAN_QR);
                break;
            case R.id.act_xiangyu_friendadd_phone_contact:
                Intent phoneContact = new Intent("android.intent.action.xiangyu_phone_contacts");
                startActivity(phoneContact);
                break;
            case R.id.act_xiangyu_friendadd_search:
                doSearchContact();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan started from this screen is handled; a cancelled scan or another
        // request code does nothing.
        if (requestCode == IntentAction.CODE.REQUEST_SCAN_QR && RESULT_OK == resultCode) {
            Bundle bundle = data.getExtras();
            String strResult = bundle.getString("result");
            // Only a non-empty result of exactly 36 characters is treated as a user id; any other
            // text shows the invalid business card alert.
            if (!TextUtils.isEmpty(strResult) && strResult.length() == 36) {
                Intent intentFriendAdd = new Intent("android.intent.action.xiangyu_friend_add");
                intentFriendAdd.putExtra("EXTRA_USER_ID", strResult);
                startActivity(intentFriendAdd);
            } else ExtAlertDialog.showDialog(this, null, getString(R.string.invalid_qr_busi_card));
        }
    }

    private void doSearchContact() {
        // Hides the button until the user edits the field again, since only a text change brings
        // it back.
        mTvSearch.setVisibility(View.GONE);
        String account = mEtAccount.getText().toString().trim();
        // AccountHelper decides what counts as a valid account; on failure the alert asks for a
        // correct phone number and no request is sent.
        if (!AccountHelper.accountCheck(account)) {
            ExtAlertDialog.showDialog(this, null, "请输入正确的手机号");
        } else ContactManager.getInstance().SearchAccount(account, new ContactCallback<IUserEntity>() {
            @Override
            public void onResponseSuccess(IUserEntity user) {
                // The found user is passed as a parcel under EXTRA_USER, unlike the scan path,
                // which sends only an id under EXTRA_USER_ID.
                Intent intenDetail = new Intent("android.intent.action.xiangyu_friend_add");
                Bundle bundle = new Bundle();
                bundle.putParcelable("EXTRA_USER", user.getResult());
                intenDetail.putExtras(bundle);
                startActivity(intenDetail);
            }

            @Override
            public void onResponseFailure(BaseEntity result) {
                // Shows the server's message from the failed response as the alert text.
                ExtAlertDialog.showDialog(XiangYuFriendAddAct.this, null, result.getMessage());
            }
        });
    }

}
