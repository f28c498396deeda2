/*
 * checkUpdate posts a version request and compares the returned versionCode with the installed
 * one. When the server's code is higher and the context is not a finishing activity, it shows a
 * dialog whose confirm button opens the package address in a viewer activity. A failed request is
 * only logged and shows nothing.
 */
package com.seltenex.jianghuaitong.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.google.gson.reflect.TypeToken;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.utils.volley.ResultEntity;

/**
 * Asks the backend for the latest app version and offers the download when it is newer than this build.
 */
public class UpdateManager {
    /** The latest release; url is a media key of the package. */
    static class AppVersion {
        /**
         * Gson fills these fields from the reply's data object. versionCode is compared directly
         * with the installed versionCode, so both must use the same numbering.
         */
        int versionCode;
        String versionName;
        String description;
        String url;
    }

    private final Context mContext;

    public UpdateManager(Context context) {
        mContext = context;
    }

    public void checkUpdate() {
        IHttpPost.getInstance().post(IParams.URL.APP_VERSION, false,
                new TypeToken<ResultEntity<AppVersion>>() {}.getType(),
                new IHttpPost.HttpCallback<ResultEntity<AppVersion>>() {
                    @Override
                    public void onResponseSuccess(ResultEntity<AppVersion> entity) {
                        AppVersion version = entity.getData();
                        // A dialog can't be attached to an activity that is finishing, so that
                        // case is skipped. A missing data object also shows nothing.
                        if (version != null && version.versionCode > getVersionCode()
                                && !(mContext instanceof Activity && ((Activity) mContext).isFinishing())) {
                            showUpdateDialog(version);
                        }
                    }

                    @Override
                    public void onResponseFailure(BaseEntity entity) {
                        LogUtil.i("UpdateManager", "checkUpdate --> " + entity.getCode() + " " + entity.getMessage());
                    }
                });
    }

    private int getVersionCode() {
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Returning 0 when the package can't be found makes any positive server version count
            // as newer.
            return 0;
        }
    }

    private void showUpdateDialog(final AppVersion version) {
        new AlertDialog.Builder(mContext)
                .setTitle(mContext.getString(R.string.update_new_version, version.versionName))
                .setMessage(version.description)
                .setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The package key's underscores become slashes under HOST_IMAGE_URL, so
                        // "apk_app.apk" becomes HOST_IMAGE_URL + "apk/app.apk". ACTION_VIEW leaves
                        // the download to whichever app handles the link.
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(IParams.URL.HOST_IMAGE_URL + version.url.replace("_", "/"))));
                    }
                })
                .setNegativeButton(R.string.update_later, null)
                .show();
    }
}
