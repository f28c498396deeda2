package com.seltenex.jianghuaitong.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.utils.ActivityStackUtils;

/**
 * Base of the app's activities: joins ActivityStackUtils while alive, owns the loading dialog and routes the
 * back key. It sets no content view; subclasses do.
 */
public abstract class BaseAct extends AppCompatActivity {

    protected Dialog mRequestDialog;
    private String mDialogTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackUtils.getInstance().addActivity(this);
        mDialogTip = getString(R.string.loading_data);
        mRequestDialog = ExtAlertDialog.creatRequestDialog(this, mDialogTip);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return executeKeyDownBack(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The back key; by default the usual back handling (onBackPressed).
     */
    protected boolean executeKeyDownBack(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Text the loading dialog shows when showLoading() is called without one.
     */
    public void setDialogTip(String tip) {
        mDialogTip = tip;
        setLoadingText(tip);
    }

    public void showLoading() {
        showLoading(mDialogTip);
    }

    public void showLoading(@StringRes int tipRes) {
        showLoading(getString(tipRes));
    }

    public void showLoading(String tip) {
        if (mRequestDialog == null || isFinishing()) {
            return;
        }
        setLoadingText(tip);
        if (!mRequestDialog.isShowing()) {
            mRequestDialog.show();
        }
    }

    public void dismissDialog() {
        if (mRequestDialog != null && mRequestDialog.isShowing()) {
            mRequestDialog.dismiss();
        }
    }

    private void setLoadingText(String tip) {
        if (mRequestDialog != null) {
            TextView text = (TextView) mRequestDialog.findViewById(R.id.dlg_text);
            text.setText(tip);
        }
    }

    @Override
    protected void onDestroy() {
        dismissDialog();
        ActivityStackUtils.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
