/*
 * Base for the app's pages. onCreateView inflates the subclass layout into mView and creates one
 * loading dialog per view, and only then calls initViews, so subclasses can use mView and
 * showLoading there. showLoading and dismissDialog guard the shared dialog, and onDestroyView
 * closes it.
 */
package com.seltenex.jianghuaitong.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;

/**
 * A page of the app: inflates addLayoutResID() into mView, owns a loading dialog, then calls initViews.
 */
public abstract class BaseFragment extends Fragment {

    protected View mView;
    protected Bundle mSavedInstanceState;
    protected Dialog mRequestDialog;

    protected abstract int addLayoutResID();

    protected abstract void initViews(Bundle savedInstanceState);

    /**
     * The host tells the page that it gained (true) or lost (false) the user's focus.
     */
    public abstract void onAutoRefresh(boolean isFocused);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(addLayoutResID(), container, false);
        mSavedInstanceState = savedInstanceState;
        mRequestDialog = ExtAlertDialog.creatRequestDialog(getActivity(), getString(R.string.loading_data));
        initViews(savedInstanceState);
        return mView;
    }

    public void showLoading() {
        // mRequestDialog is null before onCreateView. isAdded skips showing on a detached page,
        // and the isShowing check stops repeated calls from showing it twice.
        if (mRequestDialog != null && isAdded() && !mRequestDialog.isShowing()) {
            mRequestDialog.show();
        }
    }

    public void showLoading(@StringRes int tipRes) {
        if (mRequestDialog != null) {
            TextView text = (TextView) mRequestDialog.findViewById(R.id.dlg_text);
            // The dialog is reused, so this tip stays in place for later plain showLoading calls.
            text.setText(tipRes);
            showLoading();
        }
    }

    public void dismissDialog() {
        if (mRequestDialog != null && mRequestDialog.isShowing()) {
            mRequestDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // Closes a still-visible dialog together with the page's view.
        dismissDialog();
        super.onDestroyView();
    }
}
