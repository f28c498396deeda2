/*
 * One call builds the ShareSDK web-page parameters, then shows an item dialog for choosing a
 * platform. The chosen platform shares those same parameters and reports its outcome through one
 * of three toasts. PLATFORMS and the dialog's item names are kept in the same order, so the tapped
 * index selects the matching platform. A single eager instance is handed out.
 */
package com.seltenex.jianghuaitong.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

public class ShareSDKUtil {

    private static final ShareSDKUtil INSTANCE = new ShareSDKUtil();

    private static final String[] PLATFORMS = {Wechat.NAME, QQ.NAME};

    public static ShareSDKUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Lets the user pick WeChat or QQ and shares there a link that invites a colleague to join the company's
     * structure at this department; the outcome is shown as a toast.
     */
    public void showStructureShare(final Context context, String companyCode, String departmentId,
                                   String companyName, String userId, String userName, String companyLogo) {
        final Platform.ShareParams params = new Platform.ShareParams();
        params.setShareType(Platform.SHARE_WEBPAGE);
        params.setTitle(context.getString(R.string.structure_share_title, companyName));
        params.setText(context.getString(R.string.structure_share_text, userName, companyName));
        // appendQueryParameter percent-encodes each value, giving
        // HOST_URL/share/structure?company_code=…&department_id=…&user_id=… even when an id holds
        // spaces or '&'.
        params.setUrl(Uri.parse(IParams.URL.HOST_URL + "/share/structure").buildUpon()
                .appendQueryParameter("company_code", companyCode)
                .appendQueryParameter("department_id", departmentId)
                .appendQueryParameter("user_id", userId)
                .build().toString());
        if (!TextUtils.isEmpty(companyLogo)) {
            // A logo starting with http is used as it is. Any other logo is a media key whose
            // underscores become slashes, so "a_b.png" becomes HOST_IMAGE_URL + "a/b.png". An
            // empty or null logo leaves the share without an image.
            params.setImageUrl(companyLogo.startsWith("http") ? companyLogo
                    : IParams.URL.HOST_IMAGE_URL + companyLogo.replace("_", "/"));
        }
        // The toasts use the application context, so the share callbacks don't keep hold of the
        // context the dialog was built with.
        final Context appContext = context.getApplicationContext();
        String[] names = {context.getString(R.string.login_wechat), context.getString(R.string.login_qq)};
        new AlertDialog.Builder(context)
                .setTitle(R.string.share)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped row: 0 picks WeChat and 1 picks QQ.
                        Platform platform = ShareSDK.getPlatform(PLATFORMS[which]);
                        platform.setPlatformActionListener(new PlatformActionListener() {
                            @Override
                            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                                ToastUtils.show(appContext, appContext.getString(R.string.share_success));
                            }

                            @Override
                            public void onError(Platform platform, int action, Throwable t) {
                                ToastUtils.show(appContext, appContext.getString(R.string.structure_share_failed));
                            }

                            @Override
                            public void onCancel(Platform platform, int action) {
                                ToastUtils.show(appContext, appContext.getString(R.string.structure_share_cancel));
                            }
                        });
                        platform.share(params);
                    }
                })
                .show();
    }
}
