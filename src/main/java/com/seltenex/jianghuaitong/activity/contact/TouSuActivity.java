/*
 * Complaint form about another user, whose id arrives as the "user_id" extra. A text watcher keeps
 * a live "n/2500" counter and trims input above 2500 characters. The title bar's right button
 * submits: empty text shows an alert, the user's own id shows a toast, and otherwise the complaint
 * is sent through SXManager and the screen closes.
 */
package com.seltenex.jianghuaitong.activity.contact;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.message.http.SXCallback;
import com.seltenex.jianghuaitong.module.message.http.SXManager;
import com.seltenex.jianghuaitong.utils.ToastUtils;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

public class TouSuActivity extends BaseTitleAct {

    private EditText content_et;
    private TextView count_tv;
    private String mComplaintText;
    private String mUser_id;

    @Override
    protected int setLayout() {
        return R.layout.activity_tou_su;
    }

    @Override
    protected void onChangedTitleBar(TextView tvLeft, TextView tvCenter, TextView tvRight) {
        super.onChangedTitleBar(tvLeft, tvCenter, tvRight);
        tvCenter.setText("投诉");
        tvRight.setText("提交");
        tvRight.setVisibility(View.VISIBLE);
    }

    @Override
    protected void init() {
        super.init();
        initView();
        initListener();
    }

    @Override
    protected void onTitleBarClickRight(View tvRight) {
        onSaveOperate();
    }

    private void initView() {
        mUser_id = getIntent().getStringExtra("user_id");
        content_et = (EditText) findViewById(R.id.content_et);
        count_tv = (TextView) findViewById(R.id.count_tv);
    }

    private void initListener() {
        content_et.addTextChangedListener(new TextWatcher() {

            // Holds the latest text from onTextChanged, which afterTextChanged then checks against
            // the limit.
            private CharSequence wordNum;
            private int selectionStart;
            private int selectionEnd;


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                wordNum = s;
            }

            @Override
            public void afterTextChanged(Editable s) {

                count_tv.setText(s.length() + "/2500");
                selectionStart = content_et.getSelectionStart();
                selectionEnd = content_et.getSelectionEnd();
                // Above 2500 characters, this deletes the characters over the limit just before the
                // cursor (plus any selected range), resets the text and puts the cursor where they began.
                if (wordNum.length() > 2500) {
                    // Example: pasting 10 characters at a cursor that ends at 1000 makes 2505
                    // characters, so tempSelection = 1000 - 5 = 995. Characters 995 to 1000 are
                    // deleted and the cursor moves to 995.
                    int tempSelection = selectionStart - (wordNum.length() - 2500);
                    s.delete(tempSelection, selectionEnd);
                    content_et.setText(s);
                    content_et.setSelection(tempSelection);
                }

            }
        });

    }

    private void onSaveOperate() {
        mComplaintText = content_et.getText().toString();
        if (TextUtils.isEmpty(mComplaintText)) {
            ExtAlertDialog.showDialog(this, getString(R.string.tip), "评价内容不能为空！");
        } else {

            String userId = IHttpPost.getInstance().getUserID();
            // Compares the logged-in user's id with the target id; the call is made on the
            // logged-in id, so the target extra may be null without failing here.
            if (userId.equals(mUser_id)) {
                ToastUtils.show(this, "不能投诉自己");
            } else {
                showLoading(R.string.committing);
                // The complaint is sent with type "1"; each callback dismisses the loading dialog
                // and shows a success or failure toast.
                SXManager.getInstance().complaintAdd(mUser_id, mComplaintText, "1",
                        new SXCallback<BaseEntity>() {
                            @Override
                            public void onResponseSuccess(BaseEntity baseEntity) {
                                dismissDialog();
                                ToastUtils.show(TouSuActivity.this, "投诉成功");
                            }

                            @Override
                            public void onResponseFailure(BaseEntity baseEntity) {
                                dismissDialog();
                                ToastUtils.show(TouSuActivity.this, "投诉失败");
                            }
                        });
                // The screen closes right after the request is queued, without waiting for either
                // callback.
                finish();
            }
        }
    }
}
