/*
 * Second step of sharing an outside link: shows the title for editing, then either posts it to the
 * circle or forwards it to a friend or group picker. The share type passed from
 * OuterLinkFirstActivity decides both the layout (a thought field only for the circle) and what
 * the send button does. Circle posts go through SXManager with this activity as the callback, and
 * a guard flag blocks repeated sends until a response arrives. Success, failure and an
 * OuterShareEvent from the EventBus each end in a dialog whose button closes the screen.
 */
package com.seltenex.jianghuaitong.activity.message;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.event.OuterShareEvent;
import com.seltenex.jianghuaitong.module.message.entity.ICardAddEntity;
import com.seltenex.jianghuaitong.module.message.http.SXCallback;
import com.seltenex.jianghuaitong.module.message.http.SXManager;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OuterLinkSecondActivity extends BaseTitleAct implements SXCallback<ICardAddEntity> {
    private EditText mEtShareContent;
    private EditText mEtThought;
    private RelativeLayout mRlThought;
    private String mShareUrl;
    private String mShareTitle;
    private int mShareType;
    private static final String TAG = OuterLinkSecondActivity.class.getSimpleName();
    private Intent mIntent;
    /**
     * Titles longer than this many characters are cut before sending.
     */
    private final int MAX_TITLE_LENGTH = 200;
    /**
     * Cleared while a circle post is in flight and set again by either callback, so taps on send
     * in the meantime do nothing.
     */
    private boolean mCanSubmit = true;

    @Override
    protected void onChangedTitleBar(TextView mTvLeft, TextView mTvCenter, TextView mTvRight) {
        super.onChangedTitleBar(mTvLeft, mTvCenter, mTvRight);
        mTvCenter.setText(R.string.share_dynamic);
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText(getString(R.string.send));
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_outer_link_share_duke_circle;
    }

    @Override
    protected void init() {
        getIntentData();
        initView();
        initData();
    }

    public void getIntentData() {
        Intent intent = getIntent();
        mShareUrl = intent.getStringExtra("EXTRA_URL");
        mShareTitle = intent.getStringExtra("EXTRA_TITLE_NAME");
        // A missing type defaults to the circle; the friend and group types also override the
        // title bar text.
        mShareType = intent.getIntExtra("EXTRA_SHARE_TYPE", OuterLinkFirstActivity.OUTER_LINK_SHARE_DU_KE_CIRCLE);
        if (mShareType == OuterLinkFirstActivity.OUTER_LINK_SHARE_DU_KE_FRIEND) {
            mTvCenter.setText(R.string.share_du_ke_friend);
        } else if (mShareType == OuterLinkFirstActivity.OUTER_LINK_SHARE_MY_GROUP) {
            mTvCenter.setText(R.string.share_my_group);
        }
    }

    private void initView() {
        // The thought field is looked up only for circle shares, so mEtThought stays null for
        // other types and is read only on the circle path.
        if (mShareType == OuterLinkFirstActivity.OUTER_LINK_SHARE_DU_KE_CIRCLE) {
            mRlThought = (RelativeLayout) findViewById(R.id.rl_thought);
            mRlThought.setVisibility(View.VISIBLE);
            mEtThought = (EditText) findViewById(R.id.et_thought);
        }
        mEtShareContent = (EditText) findViewById(R.id.et_share_content);
    }

    private void initData() {
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        mEtShareContent.setText(mShareTitle);
        // Places the cursor after the prefilled title.
        mEtShareContent.setSelection(mShareTitle.length());
        setDialogTip(getString(R.string.committing));//设置加载提示文字
    }

    @Override
    protected void onTitleBarClickLeft(View mTvLeft) {
        finish();
    }

    @Override
    protected void onTitleBarClickRight(View mTvRight) {
        if (mCanSubmit)
            publishDynamic();
    }

    private void publishDynamic() {
        String title = mEtShareContent.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ExtAlertDialog.showDialog(this, R.string.tip, R.string.share_title_can_not_empty);
        } else {
            // E.g. a 250-character title keeps only its first 200 characters.
            if (title.length() > MAX_TITLE_LENGTH) {
                title = title.substring(0, MAX_TITLE_LENGTH);
            }
            if (mShareType == OuterLinkFirstActivity.OUTER_LINK_SHARE_DU_KE_CIRCLE) {
                mCanSubmit = false;
                SXManager.getInstance().cardShareOther(title, mShareUrl.trim(), null, mEtThought.getText().toString(), this);
            } else {
                // The friend type opens the friend list and any other non-circle type opens the
                // group list, with EXTRA_FORWARD set; this screen stays open behind it.
                mIntent = mShareType == OuterLinkFirstActivity.OUTER_LINK_SHARE_DU_KE_FRIEND ?
                        new Intent("android.intent.action.xiangyu_ss_friend") : new Intent("android.intent.action.xiangyu_my_groups");
                mIntent.putExtra("EXTRA_URL", mShareUrl);
                mIntent.putExtra("EXTRA_TITLE_NAME", title);
                mIntent.putExtra("EXTRA_FORWARD", true);
                startActivity(mIntent);
            }
        }
    }

    @Override
    public void onResponseSuccess(ICardAddEntity iCardAddEntity) {
        // Re-enables send and hides the loading dialog before showing the success dialog.
        mCanSubmit = true;
        dismissDialog();
        showCreateOkDialog();
    }

    @Override
    public void onResponseFailure(BaseEntity baseEntity) {
        mCanSubmit = true;
        dismissDialog();
        // The error code is shown as the dialog title and the message as its body; confirming
        // closes the screen.
        ExtAlertDialog.showDialog(this, "" + baseEntity.getCode(), baseEntity.getMessage(), new ExtAlertDialog.IExtDlgClick() {

            @Override
            public void Oclick(int which) {
                OuterLinkSecondActivity.this.finish();
            }
        });
    }

    /**
     * Shows the same success dialog when an OuterShareEvent is posted, delivered on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showCreateOkDialogEvent(OuterShareEvent event) {
        showCreateOkDialog();
    }

    private void showCreateOkDialog() {
        ExtAlertDialog.showDialog(this, R.string.tip, R.string.share_success, new ExtAlertDialog.IExtDlgClick() {
            @Override
            public void Oclick(int which) {
                OuterLinkSecondActivity.this.finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
